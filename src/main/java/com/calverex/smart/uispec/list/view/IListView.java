/*
 * A list of the UI kit that shows the items it is given.
 */
package com.calverex.smart.uispec.list.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IListView {
    void updateDataNotify(List<IUIItemBean> items);
}
