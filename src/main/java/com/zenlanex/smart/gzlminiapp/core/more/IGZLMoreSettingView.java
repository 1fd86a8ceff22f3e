/*
 * The settings page as its presenter drives it (in no file; written from GZLMoreSettingActivity):
 * the mini app's gained-info entries and its permission list.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import com.zenlanex.smart.gzlminiapp.core.base.IBaseView;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;

import java.util.List;

public interface IGZLMoreSettingView extends IBaseView {
    void updateAuthInfoItemState(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> list);

    void updatePermissionList(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> list);
}
