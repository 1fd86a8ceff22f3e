/*
 * Drives push and analytics startup. initAnalytics loads push_config.json from assets into the
 * config field, copies its values into the static PushConstants fields and the app metaData
 * bundle, then initializes the analytics SDK. initPush then reads those same statics to initialize
 * push, install message and click handlers, and register for a device token. On success the token
 * is posted to the backend through Retrofit, and vendor channels are registered in the main
 * process. Because PushConstants is the shared state, initAnalytics must run before initPush;
 * otherwise push starts with the default keys and the fallback resource package. The event helpers
 * wrap MobclickAgent object events.
 */
package com.solvivik.smart.upush.helper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.solvivik.smart.api.ApiService;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.upush.bean.PushConfig;
import com.solvivik.smart.utils.EvteriaRetrofitUtil;
import com.solvivik.smart.utils.LinNotify;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * U-Push 与友盟统计对接：从资产文件 {@code push_config.json} 读取 {@link PushConfig}，
 * 覆盖 {@link PushConstants}、填充 {@code ApplicationInfo#metaData}（华为 AppID、vivo），
 * 并在成功拿到 DeviceToken 后上报至后台（{@link com.solvivik.smart.api.ApiService#umPushToken(String)}）。
 */
@SuppressLint("WrongConstant")
public class PushHelper {
    /**
     * Created on the first getInstance call and reused afterwards; because the field is public, it
     * can also be assigned directly.
     */
    public static PushHelper instance;
    /** 来自资产 {@code push_config.json} */
    public PushConfig config;

    /**
     * Returns the shared instance, creating it on the first call; its config field stays null
     * until applyManifestMetaData runs on it.
     */
    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    /**
     * 1. 初始化 U-Push SDK；2. 设置消息与点击处理；3. 注册并上报 DeviceToken；4. 主进程注册厂商通道。
     *
     * @param context ApplicationContext
     */
    public  void initPush(Context context) {
        // Uses the key and message secret currently in PushConstants, so values from
        // push_config.json take effect only if applyConfigConstants ran earlier.
        UMConfigure.init(context, PushConstants.umengAppKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                PushConstants.umengMessageSecret);

        // The resource package name falls back to a fixed package while config is still null, for
        // example when applyManifestMetaData has not run on this instance.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // 资源分模块隔离: 这里主动把当前模块直接引用的资源以参数形式传给Push，资源隔离。
        mPushAgent.setResourcePackageName(config == null ? "com.evteria.smart" : config.getPackageName());

        setupPushHandlers(context);

        // Registration reports back asynchronously: onSuccess receives the device token and
        // forwards it to the backend, and onFailure only logs the error code and description.
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                Log.i("PushHelper", "deviceToken --> "+deviceToken);
                // A new service is created for each successful registration; enqueue sends the
                // token asynchronously and reports back through the callbacks below, so the
                // register callback is never blocked.
                ApiService apiService = EvteriaRetrofitUtil.createService(ApiService.class);
                Call<BaseResponse<String>> call = apiService.umPushToken(deviceToken);
                call.enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // Retrofit calls onResponse for any HTTP response, error statuses
                        // included; only transport or conversion failures reach onFailure.
                        if (response.body() != null) {
                            Log.d("PushHelper", "save token success:"+response.body().getCode()+" msg:"+response.body().getMsg());
                        } else {
                            Log.e("PushHelper", "save token error, http code:"+response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        Log.e("PushHelper", "save token error:"+t.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("PushHelper", "register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });

        // 仅在主进程执行厂商通道注册
        if (UMUtils.isMainProgress(context)) {
            // Vendor registration runs only in the main process; other processes still initialize
            // push and request a token above.
            registerVendorChannels(context);
        }
    }

    /**
     * 读取 asset 中的文本文件，读取失败时返回已读到的内容。
     */
    public static String readAssetFile(String fileName, Context context) {
        // Lines are appended without separators, so a multi-line JSON file becomes one string. An
        // IOException, such as a missing file, is printed and the text read so far is returned,
        // which is empty if the file never opened.
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public final PushConfig loadPushConfig(Context context) {
        // An empty read, for example a missing asset, yields a default PushConfig instead of
        // parsing; otherwise fastjson maps the JSON fields onto PushConfig.
        String jsonStr = readAssetFile("push_config.json", context);
        return TextUtils.isEmpty(jsonStr) ? new PushConfig() : JSON.parseObject(jsonStr, PushConfig.class);
    }

    /**
     * Wraps a single key/value pair in a new map and reports it as one object event.
     */
    public void trackEventWithValue(String eventId, String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        reportEvent(eventId, params);
    }

    /**
     * Example: trackActionEvent("open", 1) reports event open with params {action=1}.
     */
    public void trackActionEvent(String eventId, Object value) {
        trackEventWithValue(eventId, "action", value);
    }

    /** U-App 对象式事件上报 */
    public void reportEvent(String eventId, Map<String, Object> params) {
        // Always uses the application instance as context, so callers report events without
        // supplying a Context.
        MobclickAgent.onEventObject(BaseApplication.getInstance(), eventId, params);
    }

    public void initAnalytics(Context context) {
        //读取推送配置并写入 metaData
        applyManifestMetaData(context);

        // 友盟+ 初始化；日志开关跟随应用的调试状态
        UMConfigure.setLogEnabled(BaseApplication.getInstance().isDebugMode());
        // preInit and init both use the app key just overwritten by applyManifestMetaData; init
        // passes an empty message secret here, and initPush initializes again with
        // PushConstants.umengMessageSecret.
        UMConfigure.preInit(context, PushConstants.umengAppKey, "Umeng");
        UMConfigure.init(context, PushConstants.umengAppKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 将 {@code push_config.json} 中与 manifest 相关的字段写入 {@code ApplicationInfo.metaData}。
     */
    public final void applyManifestMetaData(Context context) {
        // Only NameNotFoundException is caught; config is loaded and the constants are copied
        // before the package lookup, so they stay applied even if that lookup fails.
        try {
            config = loadPushConfig(context);
            applyConfigConstants();

            // Writes three config values, under the vendor key names below, into the metaData
            // bundle of the ApplicationInfo returned for this package. That info may be a fresh
            // copy, so the process's own ApplicationInfo is given the same bundle.
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                appInfo.metaData = new Bundle();
            }
            context.getApplicationInfo().metaData = appInfo.metaData;
            //华为推送
            appInfo.metaData.putString("com.huawei.hms.client.appid", config.getAppIdParam());
            //vivo推送
            appInfo.metaData.putString("com.vivo.push.api_key", config.getChannelUuid());
            appInfo.metaData.putString("com.vivo.push.app_id", config.getChannelSenderId());

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("setMetaData", e.getMessage());
        }
    }

    public final void applyConfigConstants() {
        // With no config loaded, nothing changes and the defaults in PushConstants remain.
        if (config == null) {
            return;
        }
        // Config getters map to constants by this fixed table rather than by matching names, for
        // example getChannelCode feeds xiaomiAppKey and getAppKeyA feeds oppoAppKey; any change to
        // the JSON fields must keep this table in step.
        PushConstants.umengAppKey = config.getChannelKey();
        PushConstants.umengMessageSecret = config.getChannelSecret();
        PushConstants.secondaryPushKey = config.getChannelToken();
        PushConstants.xiaomiAppId = config.getChannelAppId();
        PushConstants.xiaomiAppKey = config.getChannelCode();
        PushConstants.meizuAppId = config.getChannelAppCode();
        PushConstants.meizuAppKey = config.getChannelSecretTwo();
        PushConstants.oppoAppKey = config.getAppKeyA();
        PushConstants.oppoAppSecret = config.getAppSecretB();
    }

    // ---------- OEM 通道注册 ----------

    /**
     * 注册小米、华为、魅族、OPPO、vivo 厂商推送通道。
     */
    public static void registerVendorChannels(Context context) {
        // All five registrations share one try block, so an exception from an earlier call skips
        // every later one, and the error is only printed.
        try {
            MiPushRegistar.register(context, PushConstants.xiaomiAppId, PushConstants.xiaomiAppKey);
            // HuaWeiRegister receives the application context, while the other registrations get
            // the context as passed in.
            HuaWeiRegister.register(context.getApplicationContext());
            MeizuRegister.register(context, PushConstants.meizuAppId, PushConstants.meizuAppKey);
            OppoRegister.register(context, PushConstants.oppoAppKey, PushConstants.oppoAppSecret);
            VivoRegister.register(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认消息/点击行为：通知消息另行通过 LinNotify 展示，其余只记录日志。
     */
    public static void setupPushHandlers(final Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setDisplayNotificationNumber(0);
        // Every override calls super first, keeping the library's default handling, and then logs
        // the raw message JSON.
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i("PushHelper", "custom receiver:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                Log.i("PushHelper", "notification receiver:" + msg.getRaw().toString());

                // The launch target is resolved by name at runtime; if the class is absent, the
                // exception is printed and null is passed to LinNotify.
                Class<?> clazz = null;
                try {
                    clazz = Class.forName("com.solvivik.smart.user.FlashActivity");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Shows a notification through LinNotify in addition to the default handling
                // already done by super.dealWithNotificationMessage.
                LinNotify.showNotification(context, msg.title, msg.text, 2, clazz);
            }

            @Override
            @Nullable
            public Notification getNotification(Context context, UMessage msg) {
                // Returns the library's default notification unchanged.
                return super.getNotification(context, msg);
            }
        });
        // Each click action runs the library's default behaviour through super and then logs the
        // raw payload.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i("PushHelper", "click dismissNotification: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i("PushHelper", "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.i("PushHelper", "click openActivity: " + msg.getRaw().toString());
            }
        });
    }
}
