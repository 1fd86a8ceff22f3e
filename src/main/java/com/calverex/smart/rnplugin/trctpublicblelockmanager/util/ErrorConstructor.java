/*
 * Builds the error maps the lock module passes to JavaScript failure callbacks. Each public
 * factory pairs one fixed code, 10001 to 10003, with a fixed message under the keys code and msg.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/** The errors the lock module gives JavaScript: a code and a message. */
public final class ErrorConstructor {
    public static final int INVALID_PARAM = 10001;
    public static final int GEOFENCE_REACH_LIMIT = 10002;
    public static final int UNKNOWN_ERROR = 10003;

    /**
     * No instances are made; only the static factories are used.
     */
    private ErrorConstructor() {
    }

    /**
     * Builds a new map on each call, so no two callbacks share one.
     */
    private static WritableMap error(int code, String message) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", code);
        map.putString("msg", message);
        return map;
    }

    public static WritableMap obtainInvalidParam() {
        return error(INVALID_PARAM, "invalid param");
    }

    public static WritableMap obtainGeofenceReachLimit() {
        return error(GEOFENCE_REACH_LIMIT, "geofence registrations reach the limit");
    }

    public static WritableMap obtainUnknownError() {
        return error(UNKNOWN_ERROR, "unknown error");
    }
}
