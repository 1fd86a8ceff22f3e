/*
 * Writes log lines through L under a tag built from the error code's module and the caller's tag,
 * and for error-level codes flagged as events also reports the same data to StatService. Each
 * public level method drops a null error code and otherwise hands off to log, which builds a map
 * of code, message, description, parameters and public parameters and writes its text at the
 * chosen level. The StatService is looked up on first need and then cached for this instance.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.IGZLLogErrorCode;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class GZLLogManagerImpl {
    private static final String EVENT_ID = "7c39e8d2b5a1f04697285b30e1d4c6f9a";
    private static final String GZL_TAG = "GZLApp.";

    public enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }

    private StatService mStatService;
    /**
     * Set after the first lookup even when it returns null, so a missing service is not searched
     * for again and this instance then sends no events.
     */
    private boolean mStatServiceInitialized = false;

    public GZLLogManagerImpl() {
    }

    /**
     * fullTag is given only for the StatService copy; local log lines leave out the "tag" key
     * because the tag is already the log tag.
     */
    @NonNull
    private Map<String, Object> buildLogMessage(@NonNull IGZLLogErrorCode errorCode, Object paramDesc, Object params, Object publicParams, @Nullable String fullTag) {
        Map<String, Object> statLogObj = new HashMap<>();

        if (null != fullTag) {
            statLogObj.put("tag", fullTag);
        }

        statLogObj.put("code", errorCode.getCode());
        statLogObj.put("msg", errorCode.getMsg());
        statLogObj.put("desc", paramDesc);
        statLogObj.put("param", params);
        statLogObj.put("publicParams", publicParams);
        return statLogObj;
    }

    @Nullable
    private StatService getStatService() {
        if (!mStatServiceInitialized) {
            mStatService = (StatService)
                    MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
            mStatServiceInitialized = true;
        }

        return mStatService;
    }

    @NonNull
    private String getTagByErrorCode(@NonNull IGZLLogErrorCode errorCode, @NonNull String module) {
        return GZL_TAG + errorCode.getModule() + "." + module;
    }

    private void log(@NonNull LogLevel logLevel, @NonNull String module, @NonNull IGZLLogErrorCode errorCode, Object paramDesc, Object params, Object publicParams) {
        String fullTagWithSubModule = getTagByErrorCode(errorCode, module);

        Map<String, Object> logMessage = buildLogMessage(errorCode, paramDesc, params, publicParams, null);

        switch (logLevel) {
            case DEBUG:
                L.d(fullTagWithSubModule, logMessage.toString());
                // debug messages are written at info level as well

            case INFO:
                L.i(fullTagWithSubModule, logMessage.toString());
                break;

            case WARN:
                L.w(fullTagWithSubModule, logMessage.toString());
                break;

            case ERROR:
                L.e(fullTagWithSubModule, logMessage.toString());

                // Events go out only at error level and only when the code asks for them; the map
                // sent under EVENT_ID is rebuilt here with the "tag" key added.
                if (errorCode.getEvent()) {
                    StatService statService = getStatService();
                    if (null != statService) {
                        Map<String, Object> p = buildLogMessage(errorCode, paramDesc, params, publicParams, fullTagWithSubModule);
                        statService.eventObjectMap(EVENT_ID, p);
                    }
                }

                break;
        }
    }

    /**
     * Each level method ignores a null error code, so the caller gets neither a log line nor an
     * error for it.
     */
    public void d(@NonNull String module, @Nullable IGZLLogErrorCode errorCode, Object paramDesc, Object params, Object publicParams) {
        if (null != errorCode) {
            log(LogLevel.DEBUG, module, errorCode, paramDesc, params, publicParams);
        }
    }

    public void e(@NonNull String module, @Nullable IGZLLogErrorCode errorCode, Object paramDesc, Object params, Object publicParams) {
        if (null != errorCode) {
            log(LogLevel.ERROR, module, errorCode, paramDesc, params, publicParams);
        }
    }

    public void i(@NonNull String module, @Nullable IGZLLogErrorCode errorCode, Object paramDesc, Object params, Object publicParams) {
        if (null != errorCode) {
            log(LogLevel.INFO, module, errorCode, paramDesc, params, publicParams);
        }
    }

    public void w(@NonNull String module, @Nullable IGZLLogErrorCode errorCode, Object paramDesc, Object params, Object publicParams) {
        if (null != errorCode) {
            log(LogLevel.WARN, module, errorCode, paramDesc, params, publicParams);
        }
    }
}
