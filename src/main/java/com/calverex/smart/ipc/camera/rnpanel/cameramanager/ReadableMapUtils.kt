/*
 * Null-tolerant readers for React Native ReadableMap values, exposed to Java as static methods of
 * ReadableMapUtils. Each returns a fallback when the name is null, the map is null, the key is
 * missing or the typed read throws. Fallbacks are false, 0.0, "" and 0, and callers can choose
 * their own for Boolean and Int.
 */
@file:JvmName("ReadableMapUtils")

package com.calverex.smart.ipc.camera.rnpanel.cameramanager

import com.facebook.react.bridge.ReadableMap

fun ReadableMap?.getBoolean(name: String?, defaultValue: Boolean = false): Boolean {
    if (name == null) return defaultValue
    if (this?.hasKey(name) == true) {
        try {
            // Kotlin resolves this to ReadableMap's own member getBoolean, not to this extension,
            // so it does not recurse. The same holds for the other readers.
            return this.getBoolean(name)
        } catch (e: Exception) {
            e.printStackTrace()
            return defaultValue
        }
    }
    return defaultValue
}

fun ReadableMap?.getDouble(name: String?): Double {
    if (name == null) return 0.0
    if (this?.hasKey(name) == true) {
        try {
            return this.getDouble(name)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0.0
        }
    }

    return 0.0
}

fun ReadableMap?.getString(name: String?): String {
    if (name == null) return ""
    if (this?.hasKey(name) == true) {
        try {
            return this.getString(name)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    return ""
}

@JvmOverloads
fun ReadableMap?.getInt(name: String?, defaultValue: Int = 0): Int {
    if (name == null) return defaultValue
    if (this?.hasKey(name) == true) {
        try {
            return this.getInt(name)
        } catch (e: Exception) {
            e.printStackTrace()
            return defaultValue
        }
    }

    return defaultValue
}
