/*
 * The presenter of the face recognition service page: the camera's service of the type "ai_face"
 * asked of the cloud (the camera's service status API, as the cloud disk asks for its own type),
 * and the service store opened for a purchase or renewal: the cloud's "ipc" web domain with the
 * device and home, in the app's web page route, as the cloud disk page opens it.
 */
package com.calverex.smart.ipc.recognition.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.bean.CloudUrlBean;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.calverex.smart.ipc.recognition.view.IFaceAddedServiceStatueView;

import java.util.ArrayList;
import java.util.Locale;

public class FaceServiceStatuePresenter extends BasePresenter {
    static final String SERVICE_TYPE = "ai_face";

    private IFaceAddedServiceStatueView mView;
    private final String mDevId;
    private final CloudDiskBusiness mBusiness = new CloudDiskBusiness();

    public FaceServiceStatuePresenter(Context context, IFaceAddedServiceStatueView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
    }

    public void getServiceState() {
        mBusiness.queryCloudStorageServiced(mDevId, SERVICE_TYPE, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String error) {
                if (mView != null) mView.updateServiceState(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String error) {
                if (mView != null) mView.updateServiceState(result == null ? null : result.toJavaObject(FaceServiceStatueBean.class));
            }
        });
    }

    public void gotoBuyAIService() {
        mBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CloudUrlBean> result, String error) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CloudUrlBean> result, String error) {
                if (result == null) return;
                for (CloudUrlBean url : result) {
                    if (!"ipc".equals(url.getKey())) continue;
                    UrlRouterUtils.gotoCloudHybridActivity("https://" + url.getAppDomain() + "?deviceId=" + mDevId
                            + "&service=" + SERVICE_TYPE + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManagerUtils.getCurrentHomeId());
                    return;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mBusiness.onDestroy();
    }
}
