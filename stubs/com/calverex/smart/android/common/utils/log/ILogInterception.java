/*
 * Stand-in for the device SDK's log hook: it sees every line a logger writes.
 */
package com.calverex.smart.android.common.utils.log;

public interface ILogInterception {
    void log(int priority, String tag, String msg);
}
