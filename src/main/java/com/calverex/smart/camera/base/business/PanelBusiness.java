/*
 * Issues network requests used inside the camera panel, and every one of them passes the
 * interception check in IPCBaseBusiness. Most ability queries share the private getProductAbility,
 * which posts a device id and an ability code to a single API and maps the answer to
 * ProductAbilityVO; the public wrappers differ only in the code they pass. The remaining methods
 * build parameters for one API each and map the response to a bean, a list, a Boolean or a
 * JSONObject. getUploadSign is the only method with a precondition: it sends nothing unless the
 * file exists.
 */
package com.calverex.smart.camera.base.business;

import helper.ConcatKt;

import support.ErrorLog;

import params.DeviceApiHelper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.httpdns.PostDataAndErrorLog;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.bean.AiEventFeedbackAccessBean;
import com.calverex.smart.ipc.panel.api.bean.AiPageInfo;
import com.calverex.smart.ipc.panel.api.bean.IPCServiceConfigBean;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 只在摄像头面板内使用的网络请求API
 */
public class PanelBusiness extends IPCBaseBusiness {

    private static final String TAG = "PanelBusiness";

    /**
     * 获取设备的支持的高级功能能力集
     */
    private static final String API_GET_DEVICE_ABILITY = "m.ipc.device.ability.get";

    /**
     * 获取IPC是否开启双向语音的能力集
     * m.ipc.twoway.call.ability.get
     */
    private static final String API_GET_IPC_TWOWAY_CALL = "m.ipc.twoway.call.ability.get";


    /**
     * API read by getSmartEventSwitch, whose answer is mapped to a Boolean.
     */
    private static final String API_GET_SMART_EVENT_CONFIG = "m.ipc.smart.event.config.get";

    /**
     * The update and query calls below both send serviceBusinessType aiPackageDetect, so they
     * write and read the same service config.
     */
    private static final String API_UPDATE_IPC_SERVICE_CONFIG = "m.ipc.service.device.config.update";
    private static final String API_GET_IPC_SERVICE_CONFIG = "m.ipc.service.device.config.query";
    /**
     * API read by querySmartImageQualitySupport, whose answer is a Boolean.
     */
    private static final String API_SMART_IMAGE_QUALITY_SUPPORT_QUERY = "m.ipc.smart.image.quality.support.query";

    /**
     * 获取共享成员权限能力集
     * m.ipc.shared.authorize.get
     */
    private static final String API_GET_DEVICE_SHARED_PERMISSION = "m.ipc.shared.authorize.get";

    /**
     * AI Text搜索记录文件列表
     */
    private static final String API_GET_AI_TEXT_SEARCH_FILE_LIST = "m.ipc.ai.text.search.record.file.list";

    /**
     * 报名ai事件反馈接入
     */
    private static final String API_GET_AI_EVENT_FEEDBACK_ACCESS = "m.ipc.ai.event.feedback.access.get";

    /**
     * 获取上传sign
     */
    private static final String API_GET_IPC_UPLOAD_SIGN = "m.ipc.upload.sign.get";

    /**
     * 获取版本二控制能力集
     */
    private static final String API_GET_PRODUCT_ABILITY = "m.life.app.device.product.ability";

    //版本二 设备控制的ability code
    //IPC 【设置】
    private static final String ABILITY_CODE_IPC_SETTING = "tyabidh5pw";
    //IPC 【IOP远程呼】
    private static final String ABILITY_CODE_REMOTE_CALL = "tyabikrs35";
    //IPC 【双向呼叫】
    private static final String ABILITY_CODE_TWOWAY_VIDEO_CALL = "tyabi9vt5f";
    //IPC 【分享权限接口】
    private static final String ABILITY_CODE_SHARE_PERMISSION = "tyabirs9fm";
    /**
     * IPC设备 【鸟类识别】
     */
    private static final String ABILITY_CODE_BIRD_IDENTITY = "tyabi4gts3";

    /**
     * 获取ipc设备 设置能力
     *
     * @param listener
     */
    public void getIPCSettingAbility(String deviceId, Business.ResultListener<ProductAbilityVO> listener) {
        // Supplies the setting ability code to the shared getProductAbility request.
        getProductAbility(deviceId, ABILITY_CODE_IPC_SETTING, listener);
    }

    /**
     * 获取IPC设备共享权限能力
     *
     * @param listener
     */
    public void getDeviceSharePermissionAbility(String deviceId, Business.ResultListener<ProductAbilityVO> listener) {
        // Supplies the share-permission ability code. For the actual permission list, see
        // getDeviceSharePermission.
        getProductAbility(deviceId, ABILITY_CODE_SHARE_PERMISSION, listener);
    }

    /**
     * 获取ipc设备是否有 IOP远程呼能力
     *
     * @param listener
     */
    public void getIPClongCallAbility(String deviceId, Business.ResultListener<ProductAbilityVO> listener) {
        // Supplies the remote-call ability code to the shared request.
        getProductAbility(deviceId, ABILITY_CODE_REMOTE_CALL, listener);
    }


    /**
     * 获取是否开启双向语音能力
     *
     * @param devId    设备id
     * @param listener 网络请求回调
     */
    public void getTwoWayCallAbility(String devId, Business.ResultListener<JSONObject> listener) {
        // Uses a separate API keyed by devId and returns raw JSON. getIPCTwowayCallAbility answers
        // through the ability-code path instead.
        ThingApiParams apiParams = ConcatKt.createParams(API_GET_IPC_TWOWAY_CALL, "1.0", "devId", devId, true);
        this.asyncRequest(apiParams, listener);
    }

    /**
     * 获取“鸟类识别”能力
     *
     * @param deviceId
     * @param listener
     */
    public void getBirdIdentityAbility(String deviceId, Business.ResultListener<ProductAbilityVO> listener) {
        // Supplies the bird-identity ability code to the shared request.
        getProductAbility(deviceId, ABILITY_CODE_BIRD_IDENTITY, listener);
    }

    /**
     * 获取双向语音能力
     *
     * @param devId    设备id
     * @param listener 网络请求回调
     */
    public void getIPCTwowayCallAbility(String devId, Business.ResultListener<ProductAbilityVO> listener) {
        // Supplies the two-way video call ability code, so the answer is a ProductAbilityVO and
        // not JSON.
        getProductAbility(devId, ABILITY_CODE_TWOWAY_VIDEO_CALL, listener);
    }

    /**
     * 获取版本二控制能力集（不指定ability code）
     *
     * @param listener
     */
    public void getVersion2ControlAbility(String devId, Business.ResultListener<ProductAbilityVO> listener) {
        // An empty string is still posted as abilityCode, which requests the ability set without
        // naming a specific code.
        getProductAbility(devId, "", listener);
    }

    /**
     * 获取ipc设备高级功能FB
     *
     * @param devId    设备id
     * @param listener 网络请求回调
     */
    public void getDeviceAdvancedAbility(String devId, Business.ResultListener<ProductAbilityVO> listener) {
        // Uses a different API from getProductAbility, keyed by devId rather than deviceId, but
        // maps the answer to the same ProductAbilityVO type.
        ThingApiParams apiParams = ConcatKt.createParams(API_GET_DEVICE_ABILITY, "1.0", "devId", devId, true);
        this.asyncRequest(apiParams, ProductAbilityVO.class, listener);
    }

    /**
     * 获取共享设备的权限列表
     */
    public void getDeviceSharePermission(String devId, Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>> listener) {
        ThingApiParams apiParams = ConcatKt.createParams(API_GET_DEVICE_SHARED_PERMISSION, "1.0", "devId", devId, true);
        // Each element of the returned array is mapped to a SharedDeviceAuthorizedBean.
        this.asyncArrayList(apiParams, SharedDeviceAuthorizedBean.class, listener);
    }

    /**
     * 获取告警卡片的设置项
     */
    public void getSmartEventSwitch(Business.ResultListener<Boolean> listener) {
        // No parameters are sent beyond the API name and version, and the answer is read as a
        // Boolean.
        ThingApiParams apiParams = ErrorLog.createParams(API_GET_SMART_EVENT_CONFIG, "1.0", true);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Asks by device id whether smart image quality is supported, and maps the answer to a
     * Boolean.
     */
    public void querySmartImageQualitySupport(String devId, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = ConcatKt.createParams(API_SMART_IMAGE_QUALITY_SUPPORT_QUERY, "1.0", "devId", devId, true);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * AI Text搜索记录文件列表
     */
    public void getAiTextSearchFileList(String devId, long reportId, int limit, int offset, Business.ResultListener<AiPageInfo> listener) {
        // reportId, limit and offset are posted exactly as given, with no range check here, and
        // the page that comes back is mapped to AiPageInfo.
        ApiParams apiParams = DeviceApiHelper.createParams(API_GET_AI_TEXT_SEARCH_FILE_LIST, "1.0", "devId", devId);
        apiParams.putPostData("reportId", reportId);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offset", offset);
        // The session flag is set explicitly because these parameters come from DeviceApiHelper
        // and not from ConcatKt.
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, AiPageInfo.class, listener);
    }

    /**
     * Writes the enable state of the aiPackageDetect service config for one device, and the
     * server's answer is read as a Boolean.
     */
    public void updatePackageDetectionServiceConfig(String devId, boolean value, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = DeviceApiHelper.createParams(API_UPDATE_IPC_SERVICE_CONFIG, "1.0", "devId", devId);
        // value becomes 1 for true and 0 for false before it is passed to putPostValues together with the
        // configCode and enableState arguments.
        PostDataAndErrorLog.putPostValues(value ? 1 : 0, apiParams, "configCode", "ai_package", "enableState");
        apiParams.putPostData("serviceBusinessType", "aiPackageDetect");
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Reads back the same aiPackageDetect config that updatePackageDetectionServiceConfig writes,
     * mapped to IPCServiceConfigBean.
     */
    public void getPackageDetectionServiceConfig(String devId, Business.ResultListener<IPCServiceConfigBean> listener) {
        ApiParams apiParams = DeviceApiHelper.createParams(API_GET_IPC_SERVICE_CONFIG, "1.0", "devId", devId);
        apiParams.putPostData("serviceBusinessType", "aiPackageDetect");
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, IPCServiceConfigBean.class, listener);
    }

    /**
     * 报名ai事件反馈接入
     */
    public void getAiEventFeedbackAccess(String devId, Business.ResultListener<AiEventFeedbackAccessBean> listener) {
        ThingApiParams apiParams = ConcatKt.createParams(API_GET_AI_EVENT_FEEDBACK_ACCESS, "1.0", "devId", devId, true);
        this.asyncRequest(apiParams, AiEventFeedbackAccessBean.class, listener);
    }

    /**
     * 获取上传的sign，文件不存在时不发请求
     */
    public void getUploadSign(String deviceId, String requestNo, File file, String contentType, String businessType, Business.ResultListener<ImageUrlGetBean> listener) {

        // When file is null or missing, the method returns without calling listener, so the caller
        // receives no callback at all.
        if (file != null && file.exists()) {
            ApiParams apiParams = DeviceApiHelper.createParams(API_GET_IPC_UPLOAD_SIGN, "1.0", "businessType", businessType);
            apiParams.putPostData("deviceId", deviceId);
            // Name and size come from the file itself. For example, a 2048-byte photo.jpg is
            // posted as fileName photo.jpg and fileSize 2048.
            apiParams.putPostData("fileName", file.getName());
            apiParams.putPostData("fileSize", file.length());
            apiParams.putPostData("contentType", contentType);
            // needSecret is always true for this request, and requestNo is passed through
            // unchanged from the caller.
            apiParams.putPostData("needSecret", true);
            apiParams.putPostData("requestNo", requestNo);

            apiParams.setSessionRequire(true);

            this.asyncRequest(apiParams, ImageUrlGetBean.class, listener);
        }

    }

    /**
     * 获取控制台能力集合
     *
     * @param listener
     */
    private void getProductAbility(String deviceId, String abilityCode, Business.ResultListener<ProductAbilityVO> listener) {
        // Every ability wrapper funnels into this request, which uses the parameter key deviceId.
        ApiParams apiParams = DeviceApiHelper.createParams(API_GET_PRODUCT_ABILITY, "1.0", "deviceId", deviceId);
        // abilityCode is posted even when it is empty, as it is for getVersion2ControlAbility.
        apiParams.putPostData("abilityCode", abilityCode);
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, ProductAbilityVO.class, listener);
    }
}
