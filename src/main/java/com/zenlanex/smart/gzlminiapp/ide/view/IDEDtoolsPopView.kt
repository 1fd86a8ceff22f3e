/*
 * A single shared pop that, once started, registers itself for the application's activity
 * callbacks. It puts a fresh pop in the content frame of each page that resumes and takes it off
 * the page that pauses. The last status is kept apart from the view, so a status set while no pop
 * is on screen shows on the next resumed page. start, updateStatus and destroy post their work to
 * the main thread, where the activity callbacks also arrive, so the started flag, binding and
 * status are read and written on that thread only.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.databinding.IdePopViewBinding

/**
 * The IDE debug session's status pop: from [start] until [destroy] it sits at the top end of each
 * resumed page and shows whether the IDE debug channel is connected.
 */
class IDEDtoolsPopView private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Built on first use; Kotlin's lazy is synchronized by default, so callers on any thread
         * get the same instance.
         */
        val instance: IDEDtoolsPopView by lazy { IDEDtoolsPopView() }
    }

    /**
     * Keeps start from registering the callbacks twice and destroy from unregistering what was
     * never registered.
     */
    private var started = false
    private var binding: IdePopViewBinding? = null

    /**
     * Reset to unconnected by destroy, so a later session shows unconnected until updateStatus
     * says otherwise.
     */
    private var status: MQTTConnectStatus = MQTTConnectStatus.unconected

    fun start() {
        ThreadPoolManager.runOnMainThread {
            if (!started) {
                started = true
                GZLMiniAppUtil.getApplication().registerActivityLifecycleCallbacks(this)
            }
        }
    }

    fun updateStatus(status: MQTTConnectStatus) {
        ThreadPoolManager.runOnMainThread {
            this.status = status
            binding?.let { show(it) }
        }
    }

    fun destroy() {
        ThreadPoolManager.runOnMainThread {
            if (started) {
                started = false
                GZLMiniAppUtil.getApplication().unregisterActivityLifecycleCallbacks(this)
            }
            detach()
            status = MQTTConnectStatus.unconected
        }
    }

    private fun show(binding: IdePopViewBinding) {
        val connected = status == MQTTConnectStatus.connected
        val context = binding.root.context
        binding.ideTvStatus.setText(if (connected) R.string.gzl_ide_status_connected else R.string.gzl_ide_status_unconnected)
        binding.ideStatusPoint.setBackgroundColor(
            ContextCompat.getColor(context, if (connected) R.color.gzl_ide_status_connected else R.color.gzl_ide_status_unconnected)
        )
    }

    private fun detach() {
        binding?.root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        binding = null
    }

    /**
     * Any earlier pop is taken off first, so at most one exists even if the previous page never
     * paused; a page without a content frame gets none.
     */
    override fun onActivityResumed(activity: Activity) {
        detach()
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val pop = IdePopViewBinding.inflate(LayoutInflater.from(activity), content, false)
        content.addView(
            pop.root,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.END
            )
        )
        binding = pop
        show(pop)
    }

    override fun onActivityPaused(activity: Activity) {
        if (binding?.root?.context === activity) {
            detach()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
