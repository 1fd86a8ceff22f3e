/*
 * Bridges a mini app's native API manager and its JS side: container lifecycle callbacks are
 * forwarded to apiManager, and events from a live bus channel are relayed to sendEventToJs. Every
 * forwarded call and event goes through runNonBlocking. That means it runs on the invoker's api
 * thread, is skipped once the invoker is destroyed, and has any thrown error swallowed.
 * Registering and unregistering post work to the main thread, where the companion functions flip
 * the shared registered flag. Subclasses supply apiManager, invoker and the actual JS delivery.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.NativeApiTracker
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiManager
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus

abstract class BaseMiniAppApiChannel(
    val miniApp: MiniApp,
    val miniappContext: MiniAppContext
) : IApiChannel<ApiParamSpec, ApiResultSpec>, Loggable {

    /**
     * Read and written only inside the companion functions, which are reached through main-thread
     * posts. It makes add and remove idempotent, so a repeated register does not attach a second
     * observer.
     */
    @GuardedBy("main thread")
    private var registered = false

    /**
     * Computed once from miniappContext on first use, so observe and remove always target the same
     * bus channel name.
     */
    private val eventChannelName by lazy {
        TUNIEventBus.channelName(miniappContext)
    }

    abstract val apiManager: ApiManager<*, *, *>

    abstract val invoker: ApiInvoker<*>

    /** The mini app tracker's record of native API calls. */
    protected fun createApiTracker(miniApp: MiniApp): NativeApiTracker? = miniApp.tracker.nativeApiTracker

    @WorkerThread
    abstract fun sendEventToJs(event: TUNIEvent<*>, channelName: String)

    /**
     * Reached only through runNonBlocking, so it runs on the api thread. The event is logged as
     * JSON only when debug logging is on, and an EVENT usage entry keyed by the event name is
     * recorded before the subclass delivers it.
     */
    @WorkerThread
    private fun handleEvent(event: TUNIEvent<*>, channelName: String) {
        if (this.isEnabled(LogType.D)) {
            this.logD("Handle api event -> ${JSON.toJSONString(event)}")
        }
        // track
        GZLExperienceManager.instance(miniApp.miniAppId, miniApp.miniAppVersion, miniApp.channelId)
            .collectUniversal(
                UniversalMethodType.EVENT,
                event.eventName
            )
        sendEventToJs(event, channelName)
    }

    /**
     * apiManager.destroy runs before invoker.destroy inside the same task. After the invoker
     * reports destroyed, tasks queued through runNonBlocking are skipped.
     */
    override fun destroy(context: TUNIContext) {
        invoker.runNonBlocking {
            apiManager.destroy(context)
            invoker.destroy()
        }
    }

    /**
     * Handled inline when already on the api thread; otherwise it is posted, so the caller returns
     * before apiManager sees the result.
     */
    override fun onActivityResult(
        context: TUNIContext,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        invoker.runNonBlocking {
            apiManager.onActivityResult(context, requestCode, resultCode, data)
        }
    }

    override fun onContainerDestroy(context: TUNIContext) {
        invoker.runNonBlocking {
            apiManager.onContainerDestroy(context)
        }
    }

    override fun onContainerPause(context: TUNIContext) {
        invoker.runNonBlocking {
            apiManager.onContainerPause(context)
        }
    }

    override fun onContainerResume(context: TUNIContext) {
        invoker.runNonBlocking {
            apiManager.onContainerResume(context)
        }
    }

    override fun onRequestPermissionsResult(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        invoker.runNonBlocking {
            apiManager.onRequestPermissionsResult(
                context,
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    @AnyThread
    override fun registerEventChannel() {
        // Safe to call from any thread, but the observer is attached later on the main thread, so
        // registration is not complete when this returns.
        ThreadPoolManager.runOnMainThread(ChannelDispatchRunnable(this, 1))
    }

    @AnyThread
    override fun unregisterEventChannel() {
        ThreadPoolManager.runOnMainThread(ChannelDispatchRunnable(this, 0))
    }

    /** The main thread's halves of registering and unregistering the event channel, which ChannelDispatchRunnable runs. */
    companion object {
        /**
         * observeForever has no lifecycle owner, so the observer stays until the channel is
         * removed. Null events are dropped, and each event is moved onto the api thread before
         * handling.
         */
        @JvmStatic
        fun addEventChannelListener(channel: BaseMiniAppApiChannel) = with(channel) {
            if (!registered) {
                registered = true
                ThingLiveBus.with(eventChannelName, TUNIEvent::class.java).observeForever { event ->
                    if (event != null) {
                        invoker.runNonBlocking {
                            handleEvent(event, eventChannelName)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun removeEventChannelListener(channel: BaseMiniAppApiChannel) = with(channel) {
            // The flag is cleared first so a later add can register again; removal is by
            // eventChannelName.
            if (registered) {
                registered = false
                ThingLiveBus.remove(eventChannelName)
            }
        }
    }

    /**
     * Runs [action] on the invoker's api thread (posting it there if needed),
     * skips it once the invoker is destroyed and ignores any error it throws.
     */
    private inline fun ApiInvoker<*>.runNonBlocking(crossinline action: () -> Unit) {
        // On the api thread the action runs inline, keeping order with the work already running
        // there. Otherwise it is posted to apiHandler, and the destroyed check happens when the
        // task runs, not when it is posted.
        if (Thread.currentThread() == apiThread) {
            if (!destroyed) {
                try {
                    action()
                } catch (e: Throwable) {
                }
            }
            return
        }
        apiHandler.post {
            if (!destroyed) {
                try {
                    action()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
