/*
 * Callback for the executeAppServiceJs task pipeline. On completion it registers the fragment's
 * service-loaded listener for pagePath on the main thread. On failure or abort it only writes an
 * error log through the fragment as Loggable.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Looper
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * executeAppServiceJs 管线完成后通过主线程通知 Fragment；失败时打错误日志。
 */
class PipelineJsCallback(
    private val fragment: GZLBaseFragment,
    private val pagePath: String,
) : TaskContainer.ExecutionCallback {

    override fun onComplete(tasks: List<Task<*>>) {
        // Calls directly when already on the main looper's thread; otherwise it posts to the
        // fragment's mainHandler, so the listener is always added on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            addServiceListenerBridge(fragment, pagePath)
        } else {
            fragment.mainHandler.post { addServiceListenerBridge(fragment, pagePath) }
        }
    }

    override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
        // 优先取带小程序错误描述的异常，否则取第一个异常
        val error = failedTasks.asSequence()
            .mapNotNull { it.errorOrNull() as? MiniAppErrorDescriptor }
            .firstOrNull()
            ?: failedTasks.asSequence().mapNotNull { it.errorOrNull() }
                .firstOrNull()
        val errorDesc = error as? MiniAppErrorDescriptor
        val miniAppDesc = errorDesc?.miniAppErrorDesc
        // A code exists only for a descriptor with miniAppErrorDesc. A plain exception "timeout"
        // logs errorCode=null, errorMessage=timeout, and no error at all gives "Tasks failed".
        val code = if (errorDesc != null && miniAppDesc != null) {
            miniAppDesc.code.toString()
        } else {
            null
        }
        val message = miniAppDesc?.message
            ?: (error as? Throwable)?.message
            ?: "Tasks failed"
        val loggable: Loggable = fragment
        // Checking isEnabled first skips building the message when error logging is off.
        if (loggable.isEnabled(LogType.E)) {
            loggable.logE("executeAppServiceJs failed: errorCode=$code, errorMessage=$message")
        }
    }

    override fun onAbort() {
        val loggable: Loggable = fragment
        if (loggable.isEnabled(LogType.E)) {
            loggable.logE("executeAppServiceJs aborted")
        }
    }

    companion object {
        private fun addServiceListenerBridge(fragment: GZLBaseFragment, pagePath: String) {
            fragment.addOnServiceLoadedListener(pagePath)
        }
    }
}
