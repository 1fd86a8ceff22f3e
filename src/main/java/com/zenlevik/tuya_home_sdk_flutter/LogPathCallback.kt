/*
 * Cleans the file paths from a log fetch and passes them to finishLogFetch. It also passes the
 * completed flag, timeout runnable and handler given at construction, so every route to
 * finishLogFetch shares one state.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.os.Handler
import android.util.Log
import com.calverex.loguploader.LogFileCallback
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Forwards TLogSDK.fetchLogs results to the shared completion handler on success or failure.
 */
class LogPathCallback(
    private val completed: AtomicBoolean,
    private val timeoutRunnable: Ref.ObjectRef<Runnable?>,
    private val timeoutHandler: Handler,
    private val result: MethodChannel.Result,
) : LogFileCallback {
    override fun onSuccess(filePaths: ArrayList<String>?) {
        // Nulls and duplicates are removed in first-seen order, then isUsableLogPath filters the
        // rest. For example, ["a", null, "a"] becomes ["a"] if "a" is usable. A null list gives an
        // empty list.
        val paths = filePaths
            ?.asSequence()
            ?.filterNotNull()
            ?.distinct()
            ?.filter(::isUsableLogPath)
            ?.toList()
            .orEmpty()
        Log.i("TuyaHomeSdkFlutter", "TLogSDK.fetchLogs onSuccess: $paths")
        TuyaHomeSdkFlutterPlugin.finishLogFetch(completed, timeoutRunnable, timeoutHandler, result, paths)
    }

    override fun onFail(message: String?) {
        Log.e("TuyaHomeSdkFlutter", "TLogSDK.fetchLogs onFail: $message")
        // A failure is reported as an empty path list, not as a Flutter error.
        TuyaHomeSdkFlutterPlugin.finishLogFetch(completed, timeoutRunnable, timeoutHandler, result, emptyList())
    }
}
