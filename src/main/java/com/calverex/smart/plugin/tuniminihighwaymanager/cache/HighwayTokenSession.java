/*
 * Keeps one token session per key in a process-wide concurrent map. Each session holds the current
 * token, request and refresh counters, in-progress flags and lists of calls queued during a token
 * request or refresh. Sessions are created only through obtain, and clearAll drops all of them.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager.cache;

import android.text.TextUtils;

import com.calverex.smart.plugin.tuniminihighwaymanager.bean.TokenBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HighwayTokenSession {
    /**
     * 复用 miniId + clientId 作为 Key
     */
    private static final ConcurrentHashMap<String, HighwayTokenSession> SESSIONS
            = new ConcurrentHashMap<>();

    /**
     * Null or empty parts become "", so ("m1", null) gives "m1_" and (null, null) gives "_".
     */
    public static String buildKey(String miniId, String clientId) {
        if (TextUtils.isEmpty(miniId)) {
            miniId = "";
        }
        if (TextUtils.isEmpty(clientId)) {
            clientId = "";
        }
        return miniId + "_" + clientId;
    }

    public static void clearAll() {
        SESSIONS.clear();
    }

    public static HighwayTokenSession obtain(String key) {

        HighwayTokenSession highwayTokenSession = SESSIONS.get(key);

        if (highwayTokenSession == null) {
            highwayTokenSession = new HighwayTokenSession();
            // putIfAbsent settles a race between two threads that both missed the get: the later
            // thread discards its new session and returns the stored one, so each key maps to a
            // single instance.
            HighwayTokenSession current = SESSIONS.putIfAbsent(key, highwayTokenSession);
            if (current != null) {
                highwayTokenSession = current;
            }
        }
        return highwayTokenSession;
    }

    private HighwayTokenSession() {
        // 私有化创建方法, 避免直接 newInstance, 导致 key 没有使用复用的过程
    }

    public volatile TokenBean tokenBean;
    public int iRequestTokenCount = 0;
    public int iRefreshTokenCount = 0;
    public boolean isRequestTokenIng = false;
    public boolean isRefreshTokenIng = false;

    public final List<CacheInfo> listMethodsWhenGetToken = new CopyOnWriteArrayList<>();
    public final List<CacheInfo> listMethodsWhenRefreshToken = new CopyOnWriteArrayList<>();

    /**
     * These locks are exposed to callers; this class itself never synchronizes on them.
     */
    public final Object requestTokenLock = new Object();
    public final Object refreshTokenLock = new Object();
}
