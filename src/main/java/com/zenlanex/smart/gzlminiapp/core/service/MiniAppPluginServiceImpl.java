/*
 * Serves the host bridge's requests about a running mini app: exiting it, building its launch
 * options, reporting account data and capsule-button geometry, and changing the board title and
 * icon. Most methods look up the MiniApp in GZLMiniAppManager by appId and extraId. When none is
 * found, the synchronous methods return a map holding only the
 * "GZL_ERROR_CODE_AbsMiniAppPluginService" key with MINIAPP_ID_ERROR, and the callback methods
 * call onFail. Launch options are built from the mini app's extra Bundle: referrer info, page
 * path, a query merged from the path and the bundle, the scene and extra launch options. Board
 * changes are first stored on the MiniApp and then sent as ThingLiveBus events.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.MiniAppScene;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService")
public class MiniAppPluginServiceImpl extends AbsMiniAppPluginService {

    public static final String TAG = "MiniAppPluginServiceImpl";

    /**
     * Runs as the UI-thread task queued by exitMiniApp and only forwards to exitMiniAppInternal.
     */
    private static void runExitMiniApp(String appId, String extraId, Map<String, Object> result, MiniApp miniApp) {
        exitMiniAppInternal(appId, extraId, result, miniApp);
    }

    /**
     * Pops the mini app off the stack for this appId and extraId, handing result to that stack
     * exit. It then runs the close animation on the app's current activity, using its dev type and
     * its open-animation flag. The stack exit happens before the animation.
     */
    private static void exitMiniAppInternal(String appId, String extraId, Map<String, Object> result, MiniApp miniApp) {
        GZLLog.i(TAG, "exitMiniApp");
        MiniAppStackUtil.instance(appId, extraId).exitMiniApp(result);
        PageAnimUtil.INSTANCE.closeMiniApp(miniApp.getCurrentActivity(), miniApp.getDevType(), miniApp.getOpenMiniAppByNTMAni());
    }

    /**
     * The app id comes from the bridge environment and the extra id from GZLMiniAppUtil. An
     * unknown mini app fails at once with MINIAPP_ID_ERROR. Otherwise the exit is queued on the UI
     * thread and success is reported straight away, before the queued exit has run. A null
     * callback is allowed here.
     */
    private void exitMiniApp(@NonNull TUNIContext bridgeCtx, @Nullable Map<String, Object> result, IGZLResultCallback2<TUNIPluginError> callback) {
        String appId = bridgeCtx.getExtraEnv().getEnvId();
        String extraId = GZLMiniAppUtil.getMiniAppExtraId(bridgeCtx);
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, extraId);
        if (miniApp == null) {
            if (callback != null) {
                callback.onFail(TUNIPluginError.MINIAPP_ID_ERROR);
            }
            return;
        }
        // The MiniApp found above is captured by the task, so the instance that exists at call
        // time is the one that gets closed.
        ThreadEnv.ui().execute(() -> runExitMiniApp(appId, extraId, result, miniApp));
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onPluginExit() {

    }

    @Override
    public Map<String, Object> getPermissionConfig() {
        return null;
    }

    /**
     * MINI_APP_EXTRA_LAUNCH_OPTIONS names a nested Bundle that is reported on its own as
     * "extraQuery" and is removed from "query". MINI_APP_EXTRA_DATA names a JSON string that feeds
     * referrerInfo.extraData and is also flattened into "query" through tilingParams.
     */
    public static final String MINI_APP_EXTRA_LAUNCH_OPTIONS = "extraLaunchOptions";
    public static final String MINI_APP_EXTRA_DATA = "localCustomExtraData";

    /**
     * Returns the same map that getLaunchOptionsSync builds and logs it a second time.
     */
    @Override
    public Map<String, Object> getEnterOptionsSync(@NonNull String appId, @Nullable String extraId) {
        Map<String, Object> params = getLaunchOptionsSync(appId, extraId);
        GZLLog.i("launch step", "launchOptionsParams=" + params);
        return params;
    }

    @Override
    public Map<String, Object> getLaunchOptionsSync(@NonNull String appId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, extraId);
        Map<String, Object> params = new HashMap<>();
        if (miniApp == null) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        // An app without an extra bundle gets a fresh empty one, so the steps below still yield
        // referrerInfo, query and scene.
        Bundle bundle = miniApp.getExtraBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        Map<String, Object> refInfo = new HashMap<>();
        // referrerInfo is always put in the result. It stays an empty map when the app has no
        // parent mini app id.
        String pAppId = miniApp.getRelationInfo().parentMiniAppId;
        if (!TextUtils.isEmpty(pAppId)) {
            refInfo.put("appId", pAppId);
            String dataStr = bundle.getString(MINI_APP_EXTRA_DATA, "");
            // extraData is added only when there is a parent and localCustomExtraData is a
            // non-empty string that parses as a JSON object.
            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    Map<String, Object> data = JSON.parseObject(dataStr);
                    refInfo.put("extraData", data);
                } catch (JSONException e) {
                    GZLLog.e(TAG, e.getMessage());
                }
            }
        }
        params.put("referrerInfo", refInfo);
        // No "path" key is added when the bundle has no path. A path that contains "?" is reduced
        // by getRealPagePath, and the entry page path is used if that gives an empty string. The
        // full path, query included, still goes to parsePathParams below.
        String path = bundle.getString("path", "");
        String realPath;
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("?")) {
                realPath = GZLMiniAppUtil.getRealPagePath(path);
                params.put("path", TextUtils.isEmpty(realPath) ? miniApp.getConfig().getEntryPagePath() : realPath);
            } else {
                params.put("path", path);
            }
        }
        // The channel id is written into the app's own bundle before the query is built. Because
        // "aiPtChannel" is not in noNeedParams, it then shows up in "query".
        if (!TextUtils.isEmpty(miniApp.getChannelId())) {
            bundle.putString("aiPtChannel", miniApp.getChannelId());
        }
        params.put("query", parsePathParams(path, bundle));
        // A missing "scene" falls back to MiniAppScene.DEFAULT. Any value that is present is
        // passed on unchanged, whatever its type.
        Object scene = bundle.get("scene");
        if (scene == null) {
            params.put("scene", MiniAppScene.DEFAULT.getScene());
        } else {
            params.put("scene", scene);
        }
        // Only Integer, Long, Float, Double, Boolean and String values are copied into extraQuery,
        // so nested bundles and arrays are dropped. The "extraQuery" key is absent when there is
        // no such bundle.
        Bundle extraLaunchOptions = bundle.getBundle(MINI_APP_EXTRA_LAUNCH_OPTIONS);
        if (extraLaunchOptions != null) {
            Map<String, Object> extraQuery = new HashMap<>();
            for (String key : extraLaunchOptions.keySet()) {
                Object value = extraLaunchOptions.get(key);
                if (value instanceof Integer || value instanceof Long || value instanceof Float || value instanceof Double || value instanceof Boolean || value instanceof String) {
                    extraQuery.put(key, value);
                }
            }
            params.put("extraQuery", extraQuery);
        }
        GZLLog.i("launch step", "launchOptionsParams=" + params);
        miniApp.getLogManager().log(GZLLogErrorCode.TTTCALL_SUCCESS, "getLauchoption.params is " + params, params);
        return params;
    }

    /**
     * Query parameters parsed from the page path are added first, then entries from the bundle,
     * and putAll lets the bundle win on a shared key. For example, path "p?x=1" with bundle x="2"
     * gives x="2". An empty path has no query names, so only bundle entries remain.
     */
    @NonNull
    private Map<String, Object> parsePathParams(String pagePath, Bundle bundle) {
        Uri resultUri = Uri.parse(pagePath);
        Map<String, Object> params = new HashMap<>();
        Set<String> keys = resultUri.getQueryParameterNames();
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                params.put(key, resultUri.getQueryParameter(key));
            }
        }
        Map<String, Object> bundleMap = parseBundleToMap(bundle, noNeedParams);
        if (!bundleMap.isEmpty()) {
            params.putAll(bundleMap);
        }
        // Removed because extraLaunchOptions is already reported separately as "extraQuery".
        params.remove(MINI_APP_EXTRA_LAUNCH_OPTIONS);

        return params;
    }

    /**
     * Converts a Bundle into a map, handling each key in one of three ways. Keys in tilingParams
     * are flattened: a Bundle value copies its entries one level up, and a String value is parsed
     * as a JSON object whose fields are copied. For example, localCustomExtraData = {"k":1} gives
     * k=1. Keys in noNeedParams are skipped, and all other keys are copied, with nested Bundles
     * converted recursively. When a flattened key clashes with a top-level key, the winner depends
     * on the bundle's key iteration order.
     */
    @NonNull
    private Map<String, Object> parseBundleToMap(Bundle params, Set<String> noNeedParams) {
        Map<String, Object> result = new HashMap<>();
        if (params != null) {
            Set<String> keys = params.keySet();
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    if (tilingParams.contains(key)) {
                        Object value = params.get(key);
                        if (value instanceof Bundle) {
                            Bundle bundle = (Bundle) params.get(key);
                            for (String k : bundle.keySet()) {
                                result.put(k, bundle.get(k));
                            }
                        } else if (value instanceof String) {
                            try {
                                JSONObject json = JSON.parseObject((String) value);
                                // A null parse result adds nothing. Invalid JSON is logged and
                                // skipped, so one bad value does not stop the rest of the bundle
                                // from being converted.
                                if (json == null) {
                                    continue;
                                }
                                for (String k : json.keySet()) {
                                    result.put(k, json.get(k));
                                }
                            } catch (JSONException e) {
                                GZLLog.e(TAG, e.getMessage());
                            }
                        }
                    } else if (noNeedParams != null && noNeedParams.contains(key)) {
                        continue;
                    } else {
                        Object value = params.get(key);
                        if (value instanceof Bundle) {
                            // Nested bundles are converted with no skip set, so noNeedParams
                            // filters only the top level. tilingParams is still applied at every
                            // depth.
                            result.put(key, parseBundleToMap((Bundle) value, null));
                        } else {
                            result.put(key, params.get(key));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Launch-control keys are kept out of the query map. The filter applies only at the top level
     * of the extra bundle.
     */
    private final Set<String> noNeedParams = new HashSet<String>() {
        {
            add("langFilePath");
            add("miniAppId");
            add("miniAppVersion");
            add("miniapp_pre_token");
            add("routeName");
            add("path");
            add("url");
            add("devType");
            add("timestamp");
            add("specificId");
            add("restartMiniApp");
            add("miniAppTransition");
        }
    };

    /**
     * Keys whose contents, a Bundle or a JSON-object string, are merged into the top level of the
     * query instead of nested under the key.
     */
    private final Set<String> tilingParams = new HashSet<String>() {
        {
            add("mini_app_bundle");
            add("localCustomExtraData");
        }
    };

    /**
     * Exits with a null result, while navigateBackMiniApp passes the caller's result on to the
     * stack exit.
     */
    @Override
    public void exitMiniProgram(@NonNull TUNIContext bridgeCtx, IGZLResultCallback2<TUNIPluginError> callback) {
        exitMiniApp(bridgeCtx, null, callback);
    }

    @Override
    public void navigateBackMiniApp(@NonNull TUNIContext bridgeCtx, @Nullable Map<String, Object> result, IGZLResultCallback2<TUNIPluginError> callback) {
        exitMiniApp(bridgeCtx, result, callback);
    }

    /**
     * Navigation type 1 asks for the rect with false, and any other type asks with true. A null
     * context falls back to the application context with true.
     */
    @Override
    public CapsuleButtonRect getMenuButtonBoundingClientRectSync(TUNIContext ctx) {
        if (ctx != null) {
            int navigationType = GZLMiniAppUtil.getMiniAppFragmentType(ctx.getActivity(), ctx.getExtraEnv().getEnvId());
            return navigationType == 1 ?
                    GZLConstantEnv.getInstance().getCapsuleButtonRect(ctx.getContext(), false) :
                    GZLConstantEnv.getInstance().getCapsuleButtonRect(ctx.getContext(), true);
        } else {
            return GZLConstantEnv.getInstance().getCapsuleButtonRect(GZLMiniAppUtil.getApplication(), true);
        }
    }

    /**
     * Returns null for any context that is not a MiniAppContext. The version type maps to
     * envVersion: 2 gives 2, 1 or 100 gives 1, and anything else gives 0. A missing MiniAppInfo
     * gives 0, and providerType is set only when developer info supplies one.
     */
    @Override
    @Nullable
    public MiniAppAccountBean getMiniAppAccount(@NonNull TUNIContext ctx) {
        if (ctx instanceof MiniAppContext) {
            MiniAppAccountBean bean = new MiniAppAccountBean();
            bean.setAppId(ctx.getAppId());
            MiniApp miniApp = ((MiniAppContext) ctx).getMiniObj();
            bean.setVersion(miniApp.getMiniAppVersion());
            MiniAppInfo miniAppInfo = miniApp.getMiniAppInfo();
            int miniAppVersionType = miniAppInfo != null ? GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo) : 0;
            int envVersion = 0;
            switch (miniAppVersionType) {
                case 2:
                    envVersion = 2;
                    break;
                case 1:
                case 100:
                    envVersion = 1;
                    break;
                default:
                    break;
            }
            bean.setEnvVersion(envVersion);
            bean.setMiniAppIcon(miniApp.getMiniAppIcon());
            bean.setMiniAppName(miniApp.getMiniAppName());
            DevelopInfo developInfo = miniAppInfo != null ? miniAppInfo.getDeveloperInfo() : null;
            String providerType = developInfo != null ? developInfo.providerType : null;
            if (providerType != null) {
                bean.setProviderType(providerType);
            }

            return bean;
        }
        return null;
    }

    /**
     * The icon url is stored on the mini app before the event is sent, so listeners that read it
     * back see the new value. Success is an empty map.
     */
    @Override
    public Map<String, Object> setBoardIconSync(@NonNull String url, @NonNull String appId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, extraId);
        Map<String, Object> params = new HashMap<>();
        if (miniApp == null) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        miniApp.setBoardIcon(url);
        ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().send(new BoardEventIconModel(url));
        return params;
    }

    /**
     * Sets the hide flag to true and broadcasts it. showBoardTitleIconSync below is the same with
     * false.
     */
    @Override
    public Map<String, Object> hideBoardTitleIconSync(@NonNull String appId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, extraId);
        Map<String, Object> params = new HashMap<>();
        if (miniApp == null) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        miniApp.setHideBoardTitleIcon(true);
        ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().send(new BoardEventHideModel(true));
        return params;
    }

    @Override
    public Map<String, Object> showBoardTitleIconSync(@NonNull String appId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, extraId);
        Map<String, Object> params = new HashMap<>();
        if (miniApp == null) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        miniApp.setHideBoardTitleIcon(false);
        ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().send(new BoardEventHideModel(false));
        return params;
    }

    /**
     * Unlike exitMiniApp, this method calls the callback without a null check, so callers must
     * pass one.
     */
    @Override
    public void setBoardTitle(@NonNull String title, @NonNull String appId, @Nullable String extraId, IGZLResultCallback2<TUNIPluginError> callback) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, extraId);
        if (miniApp != null) {
            miniApp.setBoardTitle(title);
            ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().send(new BoardEventModel(title));
            callback.onSuccess(null);
        } else {
            callback.onFail(TUNIPluginError.MINIAPP_ID_ERROR);
        }
    }

    @Override
    public Map<String, Object> setBoardTitleSync(@NonNull String title, @NonNull String appId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, extraId);
        Map<String, Object> params = new HashMap<>();
        if (miniApp == null) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        miniApp.setBoardTitle(title);
        ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().send(new BoardEventModel(title));
        return params;
    }

    /**
     * Calls each registered pop-widget exit callback with ctx. Callbacks that return true are
     * collected and removed after the loop, because removing them while iterating the list would
     * break the iteration. Callbacks that return false stay registered for the next call.
     */
    @Override
    public void exitSyneRel(TUNIContext ctx) {
        List<IGZLResultHandleCallback<TUNIContext, Boolean>> list = GZLMiniAppManager.getInstance().getPopWidgetExitCbList();
        if (list == null || list.size() == 0) {
            return;
        }
        List<IGZLResultHandleCallback<TUNIContext, Boolean>> removeList = new ArrayList<>();
        for (IGZLResultHandleCallback<TUNIContext, Boolean> it : list) {
            if (it.callback(ctx)) {
                removeList.add(it);
            }
        }
        list.removeAll(removeList);
    }
}
