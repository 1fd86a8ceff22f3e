/*
 * Keeps one process-wide cache of config entries keyed by code. The cache is loaded once from a
 * JSON file in the mini app cloud config directory and filled by synchronous server requests
 * through GZLAtopRequest. After each non-empty server result, the whole cache is written back to
 * that file on a pool thread. Readers look in the cache first and parse the file on first use. A
 * cache hit is returned at once while a background request refreshes it; a miss blocks on the
 * request. isLocalParsed, checked under the class lock, makes the file load happen once.
 */
package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GZLCodeConfig {
    private static final String TAG = GZLCodeConfig.class.getSimpleName();

    private static final String CLOUD_CONFIG_FILE_NAME = "GZLMiniAppCloudConfig.json";

    /**
     * Never reassigned and shared across threads. It is written by the file parse, by server
     * results and by setCodeConfig, and read while background refreshes and saves run, hence the
     * concurrent map.
     */
    private static Map<String, CodeConfigInfo> mapCodeConfigs = new ConcurrentHashMap<>();
    /**
     * Read without the lock on the fast path, so it must be volatile. It is set even when the file
     * is missing or fails to parse, so the file is read at most once per process.
     */
    private static volatile boolean isLocalParsed = false;

    /**
     * Only moves the first parse off the caller's thread. Any read that comes before this task has
     * run triggers the parse itself.
     */
    public static void init() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                parseLocalCodeConfigs();
            }
        });
    }

    /**
     * These return nothing but still block on the network request and update the cache and file.
     * The result is dropped, so call them only from worker threads.
     */
    public static void fetchConfigInfos(final String[] configCodes) {
        requestCodeConfigInfosSilently(configCodes);
    }

    public static void fetchConfigInfo(final String configCode) {
        requestCodeConfigInfoSilently(configCode);
    }

    private static void requestCodeConfigInfoSilently(final String configCode) {
        requestCodeConfigInfo(configCode);
    }

    private static void requestCodeConfigInfosSilently(final String[] configCodes) {
        requestCodeConfigInfos(configCodes);
    }

    public static void parseLocalCodeConfigs() {
        // The flag is checked again under the lock, so parallel first callers parse once. Others
        // wait here until the first parse finishes.
        synchronized (GZLCodeConfig.class) {
            if (isLocalParsed) {
                return;
            }
            String codeConfigPath = getCodeConfigPath();
            File configFile = new File(codeConfigPath);
            if (configFile.exists()) {
                String json = GZLFileUtils.readFileToString(configFile.getAbsolutePath());
                if (!TextUtils.isEmpty(json)) {
                    try {
                        Type type = new TypeReference<Map<String, CodeConfigInfo>>() {}.getType();
                        Map<String, CodeConfigInfo> mapConfigs = JSON.parseObject(json, type);
                        if (mapConfigs != null && mapConfigs.size() > 0) {
                            // putAll replaces any entry with the same code that a server fetch
                            // already stored before this parse ran.
                            mapCodeConfigs.putAll(mapConfigs);
                        }
                    } catch (Exception e) {
                        // A corrupt file is only logged. Because the flag is still set below, it
                        // is not retried.
                        e.printStackTrace();
                    }
                    GZLLog.i(TAG, "----config file parse mapCodeConfigs: " + mapCodeConfigs);
                }
            }
            isLocalParsed = true;
        }
    }

    private static String getCodeConfigPath() {
        String miniAppDir = GZLSandboxMiniApp.getInstance().getMiniAppCloudConfigDir();
        String path = miniAppDir + File.separator + CLOUD_CONFIG_FILE_NAME;
        return path;
    }

    @WorkerThread
    public static GZLCheckResult<CodeConfigInfo> requestCodeConfigInfo(final String configCode) {
        // The single code goes through the varargs path as a one-element array. Only the success
        // flag and the matching entry are carried over, so the returned entry is null whenever
        // data is null or the server did not return this code.
        GZLCheckResult<CodeConfigResult> configInfos = requestCodeConfigInfos(configCode);
        CodeConfigInfo configInfo = null;
        if (configInfos.data != null) {
            configInfo = configInfos.data.getConfigMap().get(configCode);
        }
        return new GZLCheckResult<>(configInfos.isSuccess, configInfo);
    }

    @WorkerThread
    private static GZLCheckResult<CodeConfigResult> requestCodeConfigInfos(final String... configCodes) {
        // Outcomes: null or empty codes give success with no data. A server success with a
        // non-empty map is merged, saved and returned. A server failure returns its error message.
        // Every other case returns the fixed failure at the end: null result, null response, null
        // result body, or an empty or null map.
        if (configCodes != null && configCodes.length != 0) {
            GZLAtopRequest atopRequest = new GZLAtopRequest();
            JSONArray array = new JSONArray();
            // The codes are sent as a JSON array in the order given, including any null or empty
            // ones.
            Collections.addAll(array, configCodes);
            BusinessResultWrapper<CodeConfigResult> result = atopRequest.getConfigByCodeSync(array);
            if (result != null) {
                BusinessResponseWrapper bizResponse = result.getBizResponse();
                if (bizResponse != null) {
                    if (bizResponse.isSuccess()) {
                        CodeConfigResult bizResult = result.getBizResult();
                        if (bizResult != null) {
                            Map<String, CodeConfigInfo> configMap = bizResult.getConfigMap();
                            if (configMap != null && configMap.size() > 0) {
                                mapCodeConfigs.putAll(configMap);
                                // Runs after the merge, so the file receives the combined cache
                                // and not only this response.
                                saveCodeConfigs();
                                return new GZLCheckResult<>(true, bizResult);
                            }
                        }
                    } else {
                        String errorMessage = bizResponse.getErrorMsg();
                        return new GZLCheckResult<>(false, null, errorMessage);
                    }
                }
            }
            return new GZLCheckResult<>(false, String.valueOf(10009), null);
        } else {
            return new GZLCheckResult<>(true);
        }
    }

    public static void saveCodeConfigs() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // An empty cache is never written, so the file is not cleared. The map is
                // serialized on the pool thread at the time that thread runs.
                if (mapCodeConfigs != null && mapCodeConfigs.size() > 0) {
                    String json = JSON.toJSONString(mapCodeConfigs);
                    GZLFileUtils.byteToFile(json.getBytes(StandardCharsets.UTF_8), getCodeConfigPath());
                }
            }
        });
    }

    @WorkerThread
    public static GZLCheckResult<CodeConfigInfo> getConfigInfo(final String configCode) {
        // A null or empty code counts as success with no data and never reaches the network.
        if (TextUtils.isEmpty(configCode)) {
            return new GZLCheckResult<>(true);
        }
        CodeConfigInfo mapConfig = getConfigByCode(configCode);
        if (mapConfig != null) {
            // refresh the cached entry in the background
            ThreadPoolManager.execute(() -> fetchConfigInfo(configCode));
            return new GZLCheckResult<>(true, mapConfig);
        }
        // A miss blocks on the server. The answer also fills the cache, so the next call for this
        // code takes the cached path above.
        return requestCodeConfigInfo(configCode);
    }

    @WorkerThread
    public static GZLCheckResult<CodeConfigResult> getConfigInfos(final String... configCodes) {
        if (configCodes == null || configCodes.length == 0) {
            return new GZLCheckResult<>(true);
        }
        Map<String, CodeConfigInfo> configMap = new HashMap<>();
        boolean allCached = true;
        // Empty codes are skipped, not counted as misses. With ["a","b"] where only "a" is cached,
        // allCached is false and both codes are requested again.
        for (String code : configCodes) {
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            CodeConfigInfo codeConfigInfo = getConfigByCode(code);
            if (codeConfigInfo != null) {
                configMap.put(code, codeConfigInfo);
            } else {
                allCached = false;
            }
        }
        // The cached answer is used only if every non-empty code hit and at least one did. If all
        // codes are empty, configMap stays empty and the request path is taken.
        if (!configMap.isEmpty() && allCached) {
            ThreadPoolManager.execute(() -> fetchConfigInfos(configCodes));
            CodeConfigResult configResult = new CodeConfigResult();
            configResult.setConfigMap(configMap);
            return new GZLCheckResult<>(true, configResult);
        }
        return requestCodeConfigInfos(configCodes);
    }

    /**
     * The answer never comes from the network. A hit starts a background refresh; a miss returns
     * null without fetching.
     */
    public static CodeConfigInfo getLocalConfigInfo(final String configCode) {
        CodeConfigInfo mapConfig = getConfigByCode(configCode);
        if (mapConfig != null) {
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    requestCodeConfigInfo(configCode);
                }
            });
            return mapConfig;
        }
        return null;
    }

    public static CodeConfigInfo getConfigByCode(String configCode) {
        // The first reader may block on the class lock while init's parse is still running.
        if (!isLocalParsed) {
            parseLocalCodeConfigs();
        }
        if (mapCodeConfigs != null) {
            return mapCodeConfigs.get(configCode);
        } else {
            return null;
        }
    }

    public static void getConfigByCodeAsync(final String code, final IGZLResultCallback<GZLCheckResult<CodeConfigInfo>> callback) {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                boolean isRequest = false;
                CodeConfigInfo configInfo = null;
                // If the file was already parsed, the cache is skipped and the code is always
                // requested. The cache is used only when this call itself triggers the parse and
                // the code was found.
                if (isLocalParsed) {
                    isRequest = true;
                } else {
                    parseLocalCodeConfigs();
                    configInfo = mapCodeConfigs.get(code);
                    if (configInfo == null) {
                        isRequest = true;
                    }
                }
                final GZLCheckResult<CodeConfigInfo> checkResult;
                if (isRequest) {
                    checkResult = requestCodeConfigInfo(code);
                } else {
                    checkResult = new GZLCheckResult<>(true, configInfo);
                }
                // The result is always delivered on the main thread, after any blocking request
                // has finished on the pool thread. A null callback makes the request run without
                // reporting.
                ThreadPoolManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(checkResult);
                        }
                    }
                });
            }
        });
    }

    public static void setCodeConfig(String code, CodeConfigInfo configInfo) {
        // Parsing first keeps a later first parse from overwriting this entry through putAll. The
        // entry is not saved here; it reaches the file only with the next save after a successful
        // fetch.
        if (!isLocalParsed) {
            parseLocalCodeConfigs();
        }
        mapCodeConfigs.put(code, configInfo);
    }

    public static Map<String, CodeConfigInfo> getMapCodeConfigs() {
        // Hands out the live cache, so changes made through it affect every reader and later
        // saves.
        return mapCodeConfigs;
    }
}
