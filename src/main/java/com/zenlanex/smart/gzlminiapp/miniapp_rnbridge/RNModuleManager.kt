/*
 * Holds the BaseJavaModule instances created for each mini app, keyed by its TUNIContext hash
 * code, and tears them down when the mini app ends. The single instance registers as a global
 * lifecycle listener at creation, so onDestroy arrives for every mini app and calls release. add
 * creates a module container for a context on first use and refuses a second module with the same
 * name. An LruCache keeps at most six containers, and any container pushed out gets the same
 * teardown as release.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.util.LruCache
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.LifecycleEventListener
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnMiniAppLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.TUNIContext
import java.util.concurrent.ConcurrentHashMap

/**
 * manage BaseJavaModule
 * a mini app can have many BaseJavaModule ,
 * when the mini app is destroyed , they need to be released.
 * */
class RNModuleManager private constructor(): OnMiniAppLifecycleListener {

    companion object {
        private const val TAG = "RNModuleManager"
        /**
         * Holding the instance in the nested object defers construction, and with it the lifecycle
         * registration, until the first access.
         */
        private val instance = Singleton.manager
        private const val MAX_COUNT = 6

        @JvmStatic
        fun getInstance(): RNModuleManager = instance
    }

    object Singleton {
        val manager = RNModuleManager()
    }

    init {
        GZLLifecycleManager.getInstance().addOnGlobalMiniAppLifecycleListener(this)
    }

    /**
     * Keyed by TUNIContext hashCode, holding at most 6 mini apps. An evicted entry has its
     * modules destroyed in the same way as release().
     */
    private val mModules = object : LruCache<Int, ConcurrentHashMap<String, BaseJavaModule>>(MAX_COUNT) {
        override fun entryRemoved(
            evicted: Boolean,
            key: Int,
            oldValue: ConcurrentHashMap<String, BaseJavaModule>,
            newValue: ConcurrentHashMap<String, BaseJavaModule>?
        ) {
            // release's own remove also reaches here, with evicted false, so that path is not torn
            // down twice.
            if (evicted) {
                destroyModules(oldValue)
            }
        }
    }

    private fun destroyModules(modules: ConcurrentHashMap<String, BaseJavaModule>) {
        modules.forEach {
            it.value.onCatalystInstanceDestroy()
            if (it.value is LifecycleEventListener) {
                (it.value as LifecycleEventListener).onHostDestroy()
            }
        }
        modules.clear()
    }

    fun add(context: TUNIContext, module: BaseJavaModule) : Boolean {
        val key = context.hashCode()
        // The presence check calls get on the cache, which also marks this mini app as most
        // recently used.
        if (hasSameMiniAppBefore(context).not()) {
            mModules.put(key, ConcurrentHashMap<String ,BaseJavaModule>())
        }

        // The container exists here, since it was either found or just put; putting a new key
        // evicts an older entry, not the new one.
        val container = mModules[key]!!
        val name = module.name
        // The first module registered under a name is kept, and a later one with the same name is
        // rejected.
        if (container.containsKey(name)) {
            return false
        }

        return container.put(name, module) == null
    }

    /**
     * Both the check and the lookup read from the cache, so a successful lookup also refreshes the
     * mini app's place in the LRU order.
     */
    fun getModule(ctx: TUNIContext, name: String) = if (hasAdded(ctx, name).not()) {
        null
    } else {
        mModules[ctx.hashCode()]?.get(name)
    }

    fun hasAdded(ctx: TUNIContext, moduleName: String) : Boolean {
        val key = ctx.hashCode()
        if (hasSameMiniAppBefore(ctx)) {
            mModules[key]?.let {
                return it.containsKey(moduleName)
            }
        }

        return false
    }

    fun hasSameMiniAppBefore(context: TUNIContext) = mModules[context.hashCode()] != null

    fun release(ctx: TUNIContext) {
        val key = ctx.hashCode()
        // A context with nothing registered leaves the cache unchanged, since the lookup returns
        // null and the remove finds no key.
        val modules = mModules[key]
        modules?.let {
            it.forEach {
                it.value.onCatalystInstanceDestroy()
                if (it.value is LifecycleEventListener) {
                    (it.value as LifecycleEventListener).onHostDestroy()
                }
            }
        }

        modules?.clear()
        // The container is already emptied, so the entryRemoved call triggered by this remove
        // finds nothing more to destroy.
        mModules.remove(key)
    }

    /**
     * A null context is logged and ignored.
     */
    override fun onDestroy(ctx: TUNIContext?) {
        if (ctx == null) {
            GZLLog.e(TAG, "Try to invoke onDestroy but ctx is null ")
            return
        }

        release(ctx)
    }
}
