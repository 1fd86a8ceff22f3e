package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/***
 * 发起请求前---对params转变并校验
 * api返回值---解析字段中是否包含非法路径
 */
public class FilePathInterceptor extends BaseInterceptor {

    /**
     * Sandbox directories for the current mini-app; they stay null until a non-empty id is
     * supplied.
     */
    private String rootDir;
    private String tempDir;
    private String userDataDir;
    private String cacheDir;

    /**
     * Read once at construction; it gates the background path scan.
     */
    private boolean isDebug;

    public FilePathInterceptor(String miniAppId) {
        updateField(miniAppId);
        isDebug = GZLWrapper.INSTANCE.isAppDebug();
    }

    private void analyzeParams(@Nullable String params) {
        // Runs on an IO thread, so the caller is not blocked and never sees the exception thrown
        // by the scan.
        ThreadPoolManager.executeIOByThing(() -> analyzeParamsBackground(params));
    }

    private void analyzeParamsBackground(@Nullable String params) {
        if (!isDebug) {
            return;
        }
        if (params == null) {
            return;
        }
        String dangerousPath = null;
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            if (jsonObject == null) {
                return;
            }
            // Only top-level string values are checked and the first hit wins; nested objects and
            // arrays are skipped, and input that is not JSON is ignored by the catch.
            for (Object value : jsonObject.values()) {
                if (value instanceof String) {
                    String path = (String) value;
                    if (isDangerous(path)) {
                        dangerousPath = path;
                        break;
                    }
                }
            }
        } catch (Exception ignore) {
        }

        if (dangerousPath != null) {
            // Thrown after the try block so the catch cannot swallow it; it surfaces on the
            // background thread.
            throw new IllegalArgumentException("Dangerous path " + dangerousPath + " is not allowed");
        }
    }

    private boolean isDangerous(@NonNull String path) {
        // Relative values are never flagged, and an absolute path is flagged unless it starts with
        // the temp, cache or user-data directory; for example "/a/b" is flagged while "a/b" is
        // not, and rootDir alone is not an allowed prefix.
        if (path.startsWith("/")) {
            return !(
                    path.startsWith(tempDir)
                            || path.startsWith(cacheDir)
                            || path.startsWith(userDataDir)
            );
        }
        return false;
    }

    private void updateField(String miniAppId) {
        // An empty id keeps the previous directory values.
        if (!TextUtils.isEmpty(miniAppId)) {
            this.rootDir = GZLSandboxMiniApp.getInstance().getUserPathRoot(miniAppId);
            this.tempDir = GZLSandboxMiniApp.getInstance().getUserTempPath(miniAppId);
            this.userDataDir = GZLSandboxMiniApp.getInstance().getUserDataPath(miniAppId);
            this.cacheDir = GZLSandboxMiniApp.getInstance().getUserCachePath(miniAppId);
        }
    }

    @Override
    public DealAction onInterceptApi(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback) {

        String params = info.params;
        if (GZLFileUtils.isContainsFileFlag(params, "thingfile://")) {
            params = info.params;
            if (!TextUtils.isEmpty(params)) {
                // The traversal check runs before substitution, so it sees the virtual paths
                // exactly as the caller sent them.
                if (!GZLFileUtils.checkPathTravel(params)) {
                    callbackFailResult(callback, TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL);
                    return DealAction.CONSUMED;
                }
            }

            // Mapping: tmp → tempDir, usr → userDataDir, store → cacheDir; replaceAll rewrites
            // every occurrence.
            if (params.contains("thingfile://tmp")) {
                params = params.replaceAll("thingfile://tmp", tempDir);
            }

            if (params.contains("thingfile://usr")) {
                params = params.replaceAll("thingfile://usr", userDataDir);
            }
            if (params.contains("thingfile://store")) {
                params = params.replaceAll("thingfile://store", cacheDir);
            }
            // Later links and the API itself receive the real sandbox paths.
            info.params = params;
        }

        // Unlike the async variant, this synchronous path does not run the debug scan.
        return DealAction.NEXT;
    }

    @Override
    public void onInterceptApiAsync(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        String params = info.params;
        if (GZLFileUtils.isContainsFileFlag(params, "thingfile://")) {
            params = info.params;
            if (!TextUtils.isEmpty(params)) {
                if (!GZLFileUtils.checkPathTravel(params)) {
                    callbackFailResult(callback, TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL);
                    interceptorCallback.onConsumed();
                    return;
                }
            }

            if (params.contains("thingfile://tmp")) {
                params = params.replaceAll("thingfile://tmp", tempDir);
            }

            if (params.contains("thingfile://usr")) {
                params = params.replaceAll("thingfile://usr", userDataDir);
            }
            if (params.contains("thingfile://store")) {
                params = params.replaceAll("thingfile://store", cacheDir);
            }
            info.params = params;
        }

        // The scan runs on the params after substitution, whether or not they held a virtual path.
        analyzeParams(info.params);

        interceptorCallback.onNext();
    }

    @Override
    public String onInterceptResult(@NonNull InterceptorInfo info) {
        // An empty result becomes null, which interceptResult then stores in info.result.
        if (TextUtils.isEmpty(info.result)){
            return null;
        }

        String res = info.result;
        if (GZLFileUtils.isContainsFileFlag(res, rootDir)) {
            if (res.contains(tempDir)) {
                res = res.replaceAll(tempDir, "thingfile://tmp");
            }

            if (res.contains(userDataDir)) {
                res = res.replaceAll(userDataDir, "thingfile://usr");
            }

            if (res.contains(cacheDir)) {
                res = res.replaceAll(cacheDir, "thingfile://store");
            }
        }

        analyzeParams(res);

        info.result = res;

        return res;
    }

    @Override
    public void updateMiniAppInfo(@Nullable MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            updateField(miniAppInfo.getMiniProgramId());
        }
    }
}
