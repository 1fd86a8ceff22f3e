/*
 * Routes each log call to GZLLogManagerImpl, choosing a tag and a level from the error code and
 * attaching a shared map of public parameters. The trace id, version and miniapp id setters store
 * the value and also copy it into that map, so later logs carry it. log picks "Start" or "Success"
 * from the code's last two digits and otherwise falls back to logByLevel, which reads the code's
 * level.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.IGZLLogErrorCode;

import java.util.HashMap;
import java.util.Map;

public class GZLLogManager implements IGZLLogManagerSpec {
    private static final String CUSTOM_TAG = "Custom";
    private static final String START_TAG = "Start";
    private static final String SUCCESS_TAG = "Success";
    private static final String FAIL_TAG = "Fail";

    private static final String osName = "Android";

    /**
     * Suffixes are matched with endsWith on the whole code, so "100200" counts as a success and
     * "100201" as a start.
     */
    private static final String CODE_SUFFIX_SUCCESS = "00";
    private static final String CODE_SUFFIX_START = "01";

    @NonNull
    private Map<String, String> publicParams = new HashMap<>();

    private String traceId = "";

    private String version = "1.0.0";

    private String miniappId = "";

    private boolean useGZLLogmanager = true;

    private final GZLLogManagerImpl impl = new GZLLogManagerImpl();

    public GZLLogManager() {
        publicParams.put("os", osName);
    }

    /**
     * A null or unrecognised level goes to info with the "Custom" tag, and only "error" changes
     * the tag to "Fail", so a "warn" code is written as a warning under a tag ending in ".Custom".
     */
    private void logByLevel(@NonNull IGZLLogErrorCode errorcode, @Nullable Object desc, @Nullable Object param, @Nullable Object pPublicParams) {
        String level = errorcode.getLevel();

        if (level == null) {
            impl.i(CUSTOM_TAG, errorcode, desc, param, pPublicParams);
            return;
        }

        switch (level) {
            case "info":
                impl.i(CUSTOM_TAG, errorcode, desc, param, pPublicParams);
                break;
            case "debug":
                impl.d(CUSTOM_TAG, errorcode, desc, param, pPublicParams);
                break;
            case "warn":
                impl.w(CUSTOM_TAG, errorcode, desc, param, pPublicParams);
                break;
            case "error":
                impl.e(FAIL_TAG, errorcode, desc, param, pPublicParams);
                break;
            default:
                impl.i(CUSTOM_TAG, errorcode, desc, param, pPublicParams);
        }
    }

    public String getMiniappId() {
        return miniappId;
    }

    @Nullable
    public Object getPublicParams() {
        return publicParams;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * A null code is dropped with no output, and only codes ending in neither suffix reach
     * logByLevel, so a code "100200" with level "error" is still logged at info as "Success".
     */
    @Override
    public void log(@NonNull IGZLLogErrorCode errorcode, Object paramDesc, Object param) {
        if (useGZLLogmanager) {
            String errorcodeStr = errorcode.getCode();

            if (errorcodeStr == null) {
                return;

            }  else if (errorcodeStr.endsWith(CODE_SUFFIX_START)) {
                impl.i(START_TAG, errorcode, paramDesc, param, publicParams);
            } else if (errorcodeStr.endsWith(CODE_SUFFIX_SUCCESS)) {
                impl.i(SUCCESS_TAG, errorcode, paramDesc, param, publicParams);
            } else {
                logByLevel(errorcode, paramDesc, param, publicParams);
            }
        }
    }

    public void setMiniappId(String miniappId) {
        this.miniappId = miniappId;
        publicParams.put("miniappId", miniappId);
    }

    /**
     * Replaces the map instead of merging, so the "os" entry and earlier ids are lost unless the
     * new map holds them.
     */
    public void setPublicParams(@NonNull Map<String, String> publicParams) {
        this.publicParams = publicParams;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
        publicParams.put("traceId", traceId);
    }

    public void setVersion(String version) {
        this.version = version;
        publicParams.put("version", version);
    }
}
