/*
 * The answer of a TUNI plug-in call to its container: the result as JSON text (a ThingPluginResult
 * for the plug-ins' calls; T names the result's type).
 */
package com.calverex.android.universal.base;

public interface ITUNIChannelCallback<T> {
    void invoke(String result);
}
