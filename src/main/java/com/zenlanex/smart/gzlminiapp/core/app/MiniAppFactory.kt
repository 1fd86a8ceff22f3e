/*
 * Creates MiniApp instances and keeps a registry of the live ones, so that listeners learn when
 * apps are created and destroyed. createMiniApp builds an instance and adds it, which tells
 * current listeners at once on the calling thread. notifyMiniAppDestroyed removes it and posts the
 * destroyed callback to the main thread. A newly registered listener is sent, on the main thread,
 * the apps alive when it registered. Each path copies the listener list under the registry lock
 * and calls the listeners after the lock is released.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager
import java.util.WeakHashMap

/**
 * Mini app 实例工厂
 */
object MiniAppFactory {

    /**
     * Mini app 实例注册类
     *
     */
    class MiniAppRegistry(private val dispatchHandler: Handler) {

        /**
         * Used as a weak set: the values are always null, and an app no longer referenced
         * elsewhere drops out without a call to remove.
         */
        @GuardedBy("this")
        private val miniApps: WeakHashMap<MiniApp, Any?> = WeakHashMap<MiniApp, Any?>()

        @GuardedBy("this")
        private val listeners = arrayListOf<MiniAppInstanceListener>()

        /**
         * 添加mini app 实例
         */
        @AnyThread
        fun add(miniApp: MiniApp) {
            val listeners = synchronized(this) {
                miniApps[miniApp] = null
                this.listeners.toList()
            }

            for (listener in listeners) {
                listener.onMiniAppCreated(miniApp)
            }
        }

        /**
         * 注册监听器
         */
        fun registerListener(listener: MiniAppInstanceListener) {
            // Adding the listener and taking the snapshot under one lock means an app added at the
            // same moment reaches this listener exactly once, either in the snapshot or through
            // onMiniAppCreated.
            synchronized(this) {
                listeners += listener
                val miniAppList = miniApps.keys.toList()
                // 通过 dispatchHandler 回调当前存活的实例
                dispatchHandler.post(DispatchTask(listener, miniAppList))
            }
        }

        /**
         * 移除方法
         */
        @AnyThread
        fun remove(miniApp: MiniApp) {
            val listeners = synchronized(this) {
                miniApps.remove(miniApp)
                this.listeners.toList()
            }

            // The listener copy is taken before posting, so a listener unregistered in between
            // still gets onMiniAppDestroyed.
            dispatchHandler.post(DispatchTask(0, listeners, miniApp))
        }

        fun unregisterListener(listener: MiniAppInstanceListener) {
            synchronized(this) {
                // Tasks already posted hold their own listener copy and still reach this listener.
                listeners -= listener
            }
        }

        /** The dispatch handler's halves of remove and registerListener, as DispatchTask runs them. */
        companion object {
            @JvmStatic
            fun dispatchMiniAppDestroyed(listeners: List<MiniAppInstanceListener>, miniApp: MiniApp) {
                for (listener in listeners) {
                    listener.onMiniAppDestroyed(miniApp)
                }
            }

            @JvmStatic
            fun dispatchActiveMiniApps(listener: MiniAppInstanceListener, miniApps: List<MiniApp>) = listener.activeMiniApps(miniApps)
        }

    }

    /**
     * Mini app 活动监听器
     *
     */
    interface MiniAppInstanceListener {

        fun onMiniAppCreated(
            miniApp: MiniApp,
        )

        fun activeMiniApps(miniApps: List<MiniApp>)

        fun onMiniAppDestroyed(miniApp: MiniApp)
    }

    /**
     * Every posted callback runs on the main thread.
     */
    private val registry = MiniAppRegistry(Handler(Looper.getMainLooper()))

    /**
     * 创建mini app
     */
    @AnyThread
    fun createMiniApp(
        jsEnv: IServiceJSEnvironment<*, *>?,
        renderManager: IWebViewPageManager?,
        traceId: String?
    ): MiniApp {
        val miniApp = MiniApp(jsEnv, renderManager, traceId)
        registry.add(miniApp)
        return miniApp
    }

    /**
     * 通知小程序销毁
     */
    @AnyThread
    fun notifyMiniAppDestroyed(miniApp: MiniApp) = registry.remove(miniApp)


    /**
     * 注册监听器
     * 存活实例列表在主线程中回调
     */
    @AnyThread
    fun registerMiniAppInstanceListener(listener: MiniAppInstanceListener) = registry.registerListener(listener)


    @AnyThread
    fun unregisterMiniAppInstanceListener(listener: MiniAppInstanceListener) = registry.unregisterListener(listener)

}
