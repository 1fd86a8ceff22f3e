/*
 * The settings page's presenter (in no file; written from GZLMoreSettingActivity): the mini app's
 * gained-info entries (the scopes whose data it gains, the permission config's "dataAuthInfoList")
 * come from the cloud's permission config; the page shows them as its gained-info entrance and
 * leaves them out of its permission list. With no answer, the page shows its permissions alone.
 */
package com.zenlanex.smart.gzlminiapp.core.more.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.base.AbsBasePresenter;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.more.IGZLMoreSettingView;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GZLMoreSettingPresenter extends AbsBasePresenter<IGZLMoreSettingView> {

    public GZLMoreSettingPresenter(IGZLMoreSettingView view) {
        super(view);
    }

    public void getAuthInfoConfig(String miniAppId) {
        new GZLAtopRequest().queryPermissionConfig(new ArrayList<PermissionKitBean>(), new OnResponseListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponseWrapper bizResponse, JSONObject bizResult, String apiName) {
                show(bizResult == null ? null
                        : bizResult.toJavaObject(GZLAuthScopeInfoListBean.class).getDataAuthInfoList());
            }

            @Override
            public void onFailure(BusinessResponseWrapper bizResponse, JSONObject bizResult, String apiName) {
                show(null);
            }
        });
    }

    private void show(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> list) {
        IGZLMoreSettingView view = getView();
        if (view != null) {
            view.updateAuthInfoItemState(list);
            view.updatePermissionList(list);
        }
    }
}
