/*
 * Issues general camera network requests. Each method builds parameters for one named API at
 * version 1.0 and hands them to the asyncRequest or asyncArrayList it inherits from
 * IPCBaseBusiness, which may intercept the call before anything is sent. Results come back through
 * the caller's ResultListener as a typed bean, a list of beans, or a raw JSONObject. The class
 * keeps no state of its own, so its methods may be called in any order.
 */
package com.calverex.smart.camera.base.business;

import helper.ConcatKt;

import support.ErrorLog;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.bean.CloudUrlBean;
import com.calverex.smart.camera.base.bean.CoverConfigBean;
import com.calverex.smart.camera.base.bean.ProductConfigBean;
import com.calverex.smart.camera.base.bean.RecommendMiniAppIdBean;

import java.util.ArrayList;

/**
 * 一般性fb请求
 */
public class HBusiness extends IPCBaseBusiness {

    /**
     * 获取摄像头云存储地址列表
     */
    private static final String API_CLOUD_STORAGE_URL_GET = "thing.ia.app.domain.query";
    /**
     * API name used only by getCloudStorageUrlConfig, which builds its parameters by hand instead
     * of through ConcatKt.
     */
    private static String API_ECM_CVAS_BASIC_URL_CONFIG_GET = "m.ecm.cvas.basic.url.config.get";

    /**
     * 获取设备产品配置
     */
    private static final String API_GET_PRODUCT_CONFIG = "thing.m.device.product.ref.list";

    /**
     * 获取支持封面能力
     */
    private static final String API_GET_COVER_CONFIG = "m.ipc.product.cover.config.get";

    /**
     * 获取token
     */
    private static final String API_TOKEN_GET = "thing.m.token.get";

    /**
     * get 摄像头配置信息接口
     */
    private static final String API_CMAERA_UI_CONFIG_URL_GET = "thing.m.ipc.ui.config.get";

    /**
     * 获取推荐miniappId
     */
    private static final String API_PUSH_RECOMMEND_MINIAPP_ID = "m.ecm.cvas.service.push.recommend.miniapp.id";

    /**
     * 获取摄像头云存储地址列表
     *
     * @param listener
     */
    public void getCloudStorageUrl(Business.ResultListener<ArrayList<CloudUrlBean>> listener) {
        // The only business parameter is the fixed bizCode cloud_camera_store, and each element of
        // the returned array is mapped to a CloudUrlBean.
        ThingApiParams apiParams = ConcatKt.createParams(API_CLOUD_STORAGE_URL_GET, "1.0", "bizCode", "cloud_camera_store", true);
        this.asyncArrayList(apiParams, CloudUrlBean.class, listener);
    }

    /**
     * 获取摄像头UI配置
     *
     * @param devId
     * @param listener
     */
    public void getCameraUIConfig(String devId, Business.ResultListener<JSONObject> listener) {
        // The device id is the only parameter, and the answer is handed back unparsed as a
        // JSONObject through the JSON overload of asyncRequest.
        ThingApiParams apiParams = ConcatKt.createParams(API_CMAERA_UI_CONFIG_URL_GET, "1.0", "devId", devId, true);
        this.asyncRequest(apiParams, listener);
    }

    /**
     * 获取设备产品配置
     *
     * @param productIds
     * @param listener
     */
    public void getProductConfig(String productIds, Business.ResultListener<ArrayList<ProductConfigBean>> listener) {
        // productIds goes to the server as one string value; this method neither splits nor checks
        // it.
        ThingApiParams apiParams = ConcatKt.createParams(API_GET_PRODUCT_CONFIG, "1.0", "productIds", productIds, true);
        this.asyncArrayList(apiParams, ProductConfigBean.class, listener);
    }

    /**
     * 获取支持封面能力
     *
     * @param listener
     */
    public void getSupportCoverAbility(String devIds, Business.ResultListener<ArrayList<CoverConfigBean>> listener) {
        // devIds is sent as a single string, and each returned element is mapped to a
        // CoverConfigBean.
        ThingApiParams apiParams = ConcatKt.createParams(API_GET_COVER_CONFIG, "1.0", "devIds", devIds, true);
        this.asyncArrayList(apiParams, CoverConfigBean.class, listener);
    }

    /**
     * Posts the caller's values alongside fixed ones: path is always empty and categoryCode is
     * always security_cloud_service. For example, lang en produces a param field holding the JSON
     * text with lang en and bizOwner ipc.
     */
    public void getCloudStorageUrlConfig(boolean isSupportMini, String homeId, String deviceId, String utmRtid, String lang, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_ECM_CVAS_BASIC_URL_CONFIG_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("path", "");
        apiParams.putPostData("isSupportMini", isSupportMini);
        apiParams.putPostData("homeId", homeId);
        apiParams.putPostData("categoryCode", "security_cloud_service");
        apiParams.putPostData("deviceId", deviceId);
        apiParams.putPostData("utmRtid", utmRtid);
        JSONObject jsonObject  = new JSONObject();
        jsonObject.put("lang",lang);
        jsonObject.put("bizOwner","ipc");
        // The nested object is serialized to text, so param travels as one string field and not as
        // a nested structure.
        apiParams.putPostData("param", jsonObject.toJSONString());
        this.asyncRequest(apiParams, listener);
    }

    /**
     * 获取推荐的miniAppId
     */
    public void  getRecommendMiniAppId( Business.ResultListener<RecommendMiniAppIdBean> listener){
        // No business parameters are sent beyond the API name and version, and the answer is
        // mapped straight to a RecommendMiniAppIdBean.
        ThingApiParams apiParams = ErrorLog.createParams(API_PUSH_RECOMMEND_MINIAPP_ID, "1.0", true);
        this.asyncRequest(apiParams,RecommendMiniAppIdBean.class,listener);
    }

}
