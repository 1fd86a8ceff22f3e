package com.calverex.smart.uispec.list.plug.empty;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/** An empty row of a list, the gap between two groups of rows. */
public class EmptyBean implements IUIItemBean {
}
