/*
 * A TUNI plug-in call's result: 0 and the data, or an error's code and message (with, where a
 * service failed under it, that service's own code and message as innerError).
 */
package com.calverex.android.universal.base;

public class ThingPluginResult<T> {
    public int errorCode;
    public String errorMsg;
    public T data;
    public InnerError innerError;
    /** Set by the API channel's second version on the results it hands on; not part of the answer's JSON. */
    public transient boolean transferFlag;

    public static class InnerError {
        public String errorCode;
        public String errorMsg;
    }
}
