/*
 * Stand-in for the AI stream SDK's log hook: the SDK hands its log lines (level 0 verbose to 5
 * fatal, tag, message) to the printer the app gives it.
 */
package com.calverex.smart.android.aistream

interface LogPrinter {
    fun print(level: Int, tag: String?, message: String?)
}
