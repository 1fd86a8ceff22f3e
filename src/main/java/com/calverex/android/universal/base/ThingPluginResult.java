/*
 * A TUNI plug-in call's result: 0 and the data, or an error's code and message.
 */
package com.calverex.android.universal.base;

public class ThingPluginResult<T> {
    public int errorCode;
    public String errorMsg;
    public T data;
}
