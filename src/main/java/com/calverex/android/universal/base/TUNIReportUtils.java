/*
 * Fans monitoring reports out to registered ITUNIPluginCallListener instances. Each public report
 * method turns its arguments into a TUNIReportBean subclass tagged with the context's envId. The
 * private event method then hands that bean to every listener in registration order, synchronously
 * on the calling thread. Listeners that also implement ITUNIChainListener get the bean itself,
 * while the rest get its report type and the map from convertParams. The list is static, so a
 * registration lasts for the whole process until it is removed.
 */
package com.calverex.android.universal.base;

import com.calverex.android.universal.base.bean.TUNIEventReportBean;
import com.calverex.android.universal.base.bean.TUNILifecycleReportBean;
import com.calverex.android.universal.base.bean.TUNIMethodReportBean;
import com.calverex.android.universal.base.bean.TUNIReportBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUNIReportUtils {

    /**
     * 标记 监听插件生命周期
     */
    public static final String TTT_PLUGIN_LIFECYCLE = "TTT_PLUGIN_LIFECYCLE";
    /**
     * 标记 监听事件推送
     */
    public static final String TTT_EVENT_PUSH = "TTT_EVENT_PUSH";
    /**
     * 标记 监听方法调用
     */
    public static final String TTT_FUNCTION_CALL = "TTT_FUNCTION_CALL";
    /**
     * 标记 监听方法回调
     */
    public static final String TTT_FUNCTION_CALLBACK = "TTT_FUNCTION_CALLBACK";

    /**
     * A copy-on-write list: adding the same listener twice makes it receive each report twice, and
     * each removal takes out one occurrence.
     */
    private static final List<ITUNIPluginCallListener> listeners = new CopyOnWriteArrayList<>();

    public static void addPluginCallListener(ITUNIPluginCallListener listener) {
        listeners.add(listener);
    }

    /**
     * 事件分发
     *
     * @param type   监听类型
     * @param params 数据
     */
    @Deprecated
    private static void event(String type, Map<String, Object> params) {
        for (ITUNIPluginCallListener item : listeners) {
            item.call(type, params);
        }
    }

    /**
     * A null context yields null. Otherwise the lazily created extra env is consulted, so a
     * context with no env set reports the placeholder's envId, which is null.
     */
    private static String getContextId(TUNIContext actionContext) {
        return actionContext == null ? null : actionContext.getExtraEnv().getEnvId();
    }

    public static void removePluginCallListener(ITUNIPluginCallListener listener) {
        listeners.remove(listener);
    }

    public static <T> void reportTTTEventPush(TUNIContext context,
                                              String channelName,
                                              TUNIEvent<T> tuniEvent) {
        event(new TUNIEventReportBean(getContextId(context), channelName, tuniEvent));
    }

    public static void reportTTTFunctionCallFail(TUNIContext context,
                                                 String module,
                                                 String methodName,
                                                 String params,
                                                 Map<String, Object> fail) {
        // The fail map supplies the bean's errorCode and errorMsg; see
        // TUNIMethodReportBean.toInvokeFail.
        event(TUNIMethodReportBean.toInvokeFail(getContextId(context), module, methodName, params, fail));
    }

    public static void reportTTTFunctionCallSuccess(TUNIContext context,
                                                    String module,
                                                    String methodName,
                                                    String params) {
        // Reported with error code "0" under the same report type as a failed call, so listeners
        // tell the two apart by the error code.
        event(TUNIMethodReportBean.toInvoke(getContextId(context), module, methodName, params));
    }

    public static void reportTTTFunctionCallback(TUNIContext context,
                                                 String module,
                                                 String methodName,
                                                 String params,
                                                 String returnData) {
        event(TUNIMethodReportBean.toInvokeCB(getContextId(context), module, methodName, params, returnData));
    }

    public static void reportTTTLifecycle(TUNIContext context, String lifecycle) {
        event(new TUNILifecycleReportBean(getContextId(context), lifecycle));
    }

    /**
     * 事件分发
     */
    private static void event(TUNIReportBean tuniReportBean) {
        // Chain listeners are checked first, so a listener that implements both interfaces only
        // gets the bean call, never the type-and-map call.
        for (ITUNIPluginCallListener item : listeners) {
            if (item instanceof ITUNIChainListener) {
                ((ITUNIChainListener) item).call(tuniReportBean);
            } else {
                item.call(tuniReportBean.getReportType(), tuniReportBean.convertParams());
            }
        }
    }
}
