/*
 * Loads service agreement data and opens the page named by its galaxy_info_url entry.
 * getGateWayTipUrl sends the request through the DeviceInfoService made in the constructor. On
 * success the JSON is read as a map, and the URL goes to getHelp, which routes to it with a
 * localized title. On error, a tip for the error code is shown using the stored context.
 */
package com.calverex.smart.device_detail.viewmodel;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device_detail.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.thingsmart_device_detail.api.DeviceInfoService;
import com.calverex.smart.thingsmart_device_detail.api.IDeviceInfoService;
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback;

import java.util.Map;

public class ElectionGatewayPresenter extends BasePresenter{

    private IDeviceInfoService mIDeviceInfoService;
    private Context context;

    public ElectionGatewayPresenter(Context context) {
        this.context = context;
        this.mIDeviceInfoService = new DeviceInfoService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getGateWayTipUrl(){
        mIDeviceInfoService.getServiceAgreement(new IResultCallback<JSONObject>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                NetworkErrorHandler.showErrorTip(context,errorCode);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject!=null){
                    // A null body or a missing galaxy_info_url key ends the callback here, without
                    // opening anything or showing a tip.
                    Map map = jsonObject.toJavaObject(Map.class);
                    if(map!=null&&map.containsKey("galaxy_info_url")){
                        String galaxy_info_url=(String) map.get("galaxy_info_url");
                        getHelp(galaxy_info_url);
                    }
                }

            }
        });
    }
    public void getHelp(String url){
        // Builds the web page route that carries the page address as Uri and the galaxy_link
        // string as Title, then runs it through UrlRouter.
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, "thingweb");
        urlBuilder.putString("Uri", url);
        urlBuilder.putString("Title", context.getResources().getText(R.string.galaxy_link).toString());
        UrlRouter.execute(urlBuilder);
    }
}
