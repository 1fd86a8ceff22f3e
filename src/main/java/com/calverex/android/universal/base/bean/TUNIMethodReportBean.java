/*
 * Describes one native method call for the plugin-call listeners: which module and method, its
 * parameters, and either a failure map or the callback data. Three factories build it for a
 * successful call, a failed call and a callback, and each fills errorCode and errorMsg in its own
 * way. convertParams adds the call fields to the base map from TUNIReportBean. The error fields
 * are exposed only through getters.
 */
package com.calverex.android.universal.base.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Keep
public class TUNIMethodReportBean extends TUNIReportBean {

    private final String module;
    private final String methodName;
    private final String params;
    private final Map<String, Object> fail;
    private final String returnData;
    private String errorCode;
    private String errorMsg;

    private static final String EVENT_KEY_MODULE = "module";
    private static final String EVENT_KEY_METHOD_NAME = "methodName";
    private static final String EVENT_KEY_PARAMS = "params";
    private static final String EVENT_KEY_FAIL_MSG = "failMSG";
    private static final String EVENT_KEY_CALLBACK = "callback";

    /**
     * Takes reportType before contextId but passes them to the superclass in the opposite order.
     * The callback argument is stored as returnData.
     */
    private TUNIMethodReportBean(String reportType,
                                 String contextId,
                                 String module,
                                 String methodName,
                                 String params,
                                 Map<String, Object> fail,
                                 String callback) {
        super(contextId, reportType);
        this.module = module;
        this.methodName = methodName;
        this.params = params;
        this.fail = fail;
        this.returnData = callback;
    }

    /**
     * Falls back to the default when the map or the value is null, and also when the value is not
     * a String. For example, an errorCode stored as Integer 500 fails the cast and yields the
     * default.
     */
    private static String getOrDefault(Map<String, Object> data, String key, String defaultValue) {
        if (data == null || data.get(key) == null) {
            return defaultValue;
        }
        try {
            return (String) data.get(key);
        } catch (ClassCastException classCastException) {
            return defaultValue;
        }
    }

    private TUNIMethodReportBean setErrorCode(String code) {
        errorCode = code;
        return this;
    }

    private TUNIMethodReportBean setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * 方法调用
     *
     * @param contextId  容器id
     * @param module     模块名
     * @param methodName 方法名
     * @param params     参数
     * @return TUNIMethodReportBean
     */
    public static TUNIMethodReportBean toInvoke(String contextId, String module, String methodName, String params) {
        // A plain call is always recorded as a success, with code "0" and no message.
        TUNIMethodReportBean methodReportBean = new TUNIMethodReportBean("TTT_FUNCTION_CALL", contextId, module, methodName, params, null, null);
        methodReportBean.setErrorCode("0");
        return methodReportBean;
    }

    /**
     * 方法回调
     *
     * @param contextId  容器id
     * @param module     模块名
     * @param methodName 方法名
     * @param params     参数
     * @param callback   回调数据
     * @return TUNIMethodReportBean
     */
    public static TUNIMethodReportBean toInvokeCB(String contextId, String module, String methodName, String params, String callback) {
        TUNIMethodReportBean methodReportBean = new TUNIMethodReportBean("TTT_FUNCTION_CALLBACK", contextId, module, methodName, params, null, callback);
        // The codes come from the callback JSON itself: {"errorCode":"1","errorMsg":"x"} sets
        // both. A null or empty callback, or text that fails to parse, leaves both null, and the
        // parse error is only printed.
        if (!TextUtils.isEmpty(callback)) {
            try {
                JSONObject callbackBean = JSON.parseObject(callback);
                if (callbackBean != null) {
                    methodReportBean.setErrorCode(callbackBean.getString("errorCode")).setErrorMsg(callbackBean.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return methodReportBean;
    }

    /**
     * 方法调用失败
     *
     * @param contextId  容器id
     * @param module     模块名
     * @param methodName 方法名
     * @param params     参数
     * @param fail       失败参数
     * @return TUNIMethodReportBean
     */
    public static TUNIMethodReportBean toInvokeFail(String contextId, String module, String methodName, String params, Map<String, Object> fail) {
        // Uses the same report type as toInvoke, so a failure stands out only by its error code
        // and fail map. The codes are taken from the map's errorCode and errorMsg entries, and
        // missing or non-String entries become null.
        TUNIMethodReportBean methodReportBean = new TUNIMethodReportBean("TTT_FUNCTION_CALL", contextId, module, methodName, params, fail, null);
        methodReportBean.setErrorCode(getOrDefault(fail, "errorCode", null)).setErrorMsg(getOrDefault(fail, "errorMsg", null));
        return methodReportBean;
    }

    @Override
    public Map<String, Object> convertParams() {
        // These keys are added on top of the base map. The fail entry holds the raw map under
        // failMSG, not a string.
        Map<String, Object> p = super.convertParams();
        p.put(EVENT_KEY_MODULE, this.module);
        p.put(EVENT_KEY_METHOD_NAME, this.methodName);
        p.put(EVENT_KEY_PARAMS, this.params);
        p.put(EVENT_KEY_FAIL_MSG, this.fail);
        p.put(EVENT_KEY_CALLBACK, this.returnData);
        return p;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getModule() {
        return module;
    }

    public String getParams() {
        return params;
    }

}
