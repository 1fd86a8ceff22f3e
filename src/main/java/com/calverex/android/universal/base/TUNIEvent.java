/*
 * An event a TUNI plug-in sends to its container's JavaScript (TUNIEventBus): its name, data and
 * the task it belongs to, if any.
 */
package com.calverex.android.universal.base;

public class TUNIEvent<T> {
    public String eventName;
    public String taskId;
    public T data;
}
