package com.zenlanex.smart.gzlminiapp.core.utils;

import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The log managers of launches in progress, one a trace id, so that every step of a launch logs
 * under its trace.
 */
public class GZLLogUtils {
    private static final Map<String, GZLLogManager> LOG_MANAGERS = new ConcurrentHashMap<>();

    /** The trace's log manager, made on first use. */
    public static GZLLogManager getLogManager(String traceId) {
        if (traceId == null) {
            return new GZLLogManager();
        }
        return LOG_MANAGERS.computeIfAbsent(traceId, id -> {
            GZLLogManager manager = new GZLLogManager();
            manager.setTraceId(id);
            return manager;
        });
    }

    public static void removeLogManager(String traceId) {
        if (traceId != null) {
            LOG_MANAGERS.remove(traceId);
        }
    }
}
