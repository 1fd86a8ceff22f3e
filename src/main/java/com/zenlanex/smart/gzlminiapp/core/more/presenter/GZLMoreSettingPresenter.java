package com.zenlanex.smart.gzlminiapp.core.more.presenter;

import com.zenlanex.smart.gzlminiapp.core.base.AbsBasePresenter;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.more.IGZLMoreSettingView;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.List;

/**
 * The permission settings page's presenter (in no file; written from GZLMoreSettingActivity): asks
 * the cloud for the mini app's information collection scopes; the page shows their entrance and the
 * permission rows without them (all rows when the cloud gives none).
 */
public class GZLMoreSettingPresenter extends AbsBasePresenter<IGZLMoreSettingView> {
    private final GZLAtopRequest atop = new GZLAtopRequest();

    public GZLMoreSettingPresenter(IGZLMoreSettingView view) {
        super(view);
    }

    public void getAuthInfoConfig(String miniAppId) {
        atop.queryAuthScopeInfo(miniAppId, new OnResponseListener<GZLAuthScopeInfoListBean>() {
            @Override
            public void onSuccess(BusinessResponseWrapper bizResponse, GZLAuthScopeInfoListBean bizResult, String apiName) {
                show(bizResult == null ? null : bizResult.getDataAuthInfoList());
            }

            @Override
            public void onFailure(BusinessResponseWrapper bizResponse, GZLAuthScopeInfoListBean bizResult, String apiName) {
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
