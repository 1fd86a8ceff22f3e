package com.zenlanex.smart.gzlminiapp.core.more;

import com.zenlanex.smart.gzlminiapp.core.base.IBaseView;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;

import java.util.List;

/**
 * The mini app's permission settings page as its presenter drives it (in no file; written from
 * GZLMoreSettingActivity): the scopes of its information collection notice, and the permission rows
 * less those scopes.
 */
public interface IGZLMoreSettingView extends IBaseView {
    void updateAuthInfoItemState(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> list);

    void updatePermissionList(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> list);
}
