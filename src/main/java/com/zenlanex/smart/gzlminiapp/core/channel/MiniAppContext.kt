/*
 * Gives a mini app a context that supplies its container version, framework and kit resources,
 * supported kit set, tracking hook and a lazily built public API channel. The public channel is
 * created on first request under a lock on this context. It sends callAsync and callSync through
 * an internal API channel, which is also built lazily, around a MiniAppContextDelegate of this
 * context. It passes that channel's events to its registered listeners. release tears the public
 * channel down, unregistering the internal channel's events, and a later getPublicApiChannel call
 * builds a fresh one.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLWebViewRule

import android.content.Context

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.resource.MiniAppResourceProvider
import com.zenlanex.smart.gzlminiapp.core.api.track.TrackBridge
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.ThingPluginResult

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 *
 *
 * 供小程序内部使用的 MiniAppContext 实现, 相关功能归属于小程序, 这里直接实现功能
 * @param base
 * @param miniApp
 * @param type
 */
open class MiniAppContext(
    base: Context,
    private val miniApp: MiniApp,
    type: TUNIChannelType?
) : BaseMiniContext<MiniApp>(base, miniApp, type) {

    override fun getContainerVersion(): String = GZLMiniAppVersion.getContainerVersion()


    /**
     * Volatile so the unlocked null check in getPublicApiChannel sees a channel published by
     * another thread; null until first requested and again after release.
     */
    @Volatile
    private var _publicApiChannel: PublicApiChannelImpl? = null

    /**
     * Double-checked locking: the outer check skips the lock once the channel exists, and the
     * check inside synchronized(this) stops two racing threads from each creating a channel.
     */
    override fun getPublicApiChannel(): PublicApiChannel {
        if (_publicApiChannel == null) {
            synchronized(this) {
                if (_publicApiChannel == null) {
                    _publicApiChannel = PublicApiChannelImpl()
                }
            }
        }
        return requireNotNull(_publicApiChannel)
    }

    /**
     * Runs the base release first, then destroys the public channel so its internal channel
     * unregisters its event channel; clearing the field lets a later call build a new one.
     */
    override fun release() {
        super.release()
        _publicApiChannel?.destroy()
        _publicApiChannel = null
    }



    override fun restart() = GZLMiniAppUtil.restartMiniApp(miniObj)


    /**
     * Each of these lazies builds its object once, on first use, and Kotlin's default lazy mode
     * synchronizes that first build.
     */
    private val resourceProviderLazy = lazy<MiniAppResourceProvider> {
        MiniAppResourceProviderImpl()
    }

    /**
     * initSupportedKits copies GZLWebViewRule.supportKits into a new HashSet, so changes to that
     * source after the first getSupportedKits call are not seen here.
     */
    private val supportedKitsLazy = lazy<Set<String>> {
        initSupportedKits()
    }

    /** The kits a mini app's pages may load: the config's list, as the widget's context gives it. */
    private fun initSupportedKits(): Set<String> = HashSet(GZLWebViewRule.supportKits)

    private val trackBridgeLazy = lazy<TrackBridge> {
        TrackBridgeImpl()
    }

    override fun getResourceProvider(): MiniAppResourceProvider = resourceProviderLazy.value

    override fun getSupportedKits(): Set<String> = supportedKitsLazy.value

    override fun getTrackBridge(): TrackBridge = trackBridgeLazy.value



    @JvmField
    var isDirBind = false

    /**
     * Forwards onFMP to the mini app tracker's onFPM.
     */
    inner class TrackBridgeImpl : TrackBridge {
        override fun onFMP() = miniApp.tracker.onFPM()
    }

    inner class MiniAppResourceProviderImpl : MiniAppResourceProvider {
        private val supportKits: Set<String> by lazy {
            initSupportedKits()
        }
        /**
         * Resolves relativePath under the local framework directory for miniApp.frameworkInfo, and
         * returns null when that directory path is null or the resolved file does not exist.
         */
        override fun getJsFrameworkResource(relativePath: String): File? {
            val dirPath = GZLFrameworkManager.getLocalFrameworkDirPath(miniApp.frameworkInfo)
            val file = File(dirPath ?: return null, relativePath)
            return if (!file.exists()) null else file
        }

        override fun getKitJs(kitNames: Set<String>): Map<String, String> {
            // Capacity is the kit count but at least 16, e.g. 3 names give 16 and 40 give 40;
            // LinkedHashMap keeps kitNames' iteration order, and each name maps to what
            // GZLKitJSCache returns for it.
            val result = LinkedHashMap<String, String>(kitNames.count().coerceAtLeast(16))
            for (name in kitNames) {
                result[name] = GZLKitJSCache.getKitJSByName(name)
            }
            return result
        }
    }

    /** The channel behind the public API channel; its events go to the public channel's listeners. */
    open fun createPublicApiInternalChannel(
        miniappContext: MiniAppContext,
        eventListeners: CopyOnWriteArrayList<PublicApiChannel.EventListener>
    ): BaseMiniAppApiChannel = object : MiniAppApiChannel2(miniApp, miniappContext) {
        // Hands every event to each public-channel listener instead of sending it to JS;
        // channelName is ignored.
        override fun sendEventToJs(event: TUNIEvent<*>, channelName: String) {
            eventListeners.forEach { it.onChannelEvent(event) }
        }
    }

    /**
     * Checks isAllowed, then forwards to the internal channel, parsing string params into
     * ApiParamSpec and turning results back into strings.
     */
    inner class PublicApiChannelImpl : PublicApiChannel {
        @Volatile
        private var internalChannel: BaseMiniAppApiChannel? = null
        /**
         * Same double-checked pattern, locking on this instance; the new channel registers its
         * event channel inside also, before it is assigned, so events reach eventListeners from
         * the start.
         */
        private fun getInternalChannel(): BaseMiniAppApiChannel {
            if (internalChannel == null) {
                synchronized(this@PublicApiChannelImpl) {
                    if (internalChannel == null) {
                        internalChannel = createPublicApiInternalChannel(MiniAppContextDelegate(this@MiniAppContext), eventListeners)
                            .also { it.registerEventChannel() }
                    }
                }
            }
            return requireNotNull(internalChannel)
        }


        /*
         * 可通过小程序与 JS bridge 交互的 API.
         * Map<ApiName, Set<Method>>
         */
        private val supportApis by lazy {
            // obtainSupportApis returns an empty map, so queryAllowedApiList reports no APIs.
            obtainSupportApis()
        }

        /**
         * 事件监听的对象集合
         */
        private val eventListeners = CopyOnWriteArrayList<PublicApiChannel.EventListener>()

        /**
         * 无权限错误的标准返回
         */
        private val noPermissionResult: ThingPluginResult<Any> by lazy {
            // Built once from the MINIAPP_API_NO_PERMISSION sync error, then serialized to JSON by
            // both the async and sync refusal paths.
            @Suppress("UNCHECKED_CAST")
            (TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_API_NO_PERMISSION) as ThingPluginResult<Any>)
        }


        private fun obtainSupportApis(): Map<String, Set<String>> = mutableMapOf()

        /**
         * The list is copy-on-write, so adding or removing during an event pass does not disturb
         * the ongoing iteration. A listener added twice gets each event twice, and remove drops
         * one registration.
         */
        override fun addEventListener(listener: PublicApiChannel.EventListener) {
            eventListeners.add(listener)
        }

        override fun removeEventListener(listener: PublicApiChannel.EventListener) {
            eventListeners.remove(listener)
        }

        override fun queryAllowedApiList(): Map<String, Set<String>> {
            return supportApis
        }

        override fun callAsync(
            module: String,
            method: String,
            params: String?,
            success: ITUNIChannelCallback<String>?,
            fail: ITUNIChannelCallback<String>?
        ) {
            // A refused call reports the no-permission JSON to fail and never reaches the internal
            // channel.
            if (!isAllowed(module, method)) {
                fail?.invoke(JSON.toJSONString(noPermissionResult))
                return
            }
            // The call goes out with callback id "0"; null params stay null rather than being
            // parsed, and a null result reaches success or fail as null.
            getInternalChannel().universalApi(
                module,
                method,
                params?.let { ApiParamSpec.from(it) },
                "0",
                object : IApiResultCallback<ApiResultSpec> {
                    override fun onSuccess(result: ApiResultSpec?, callbackId: String?) {
                        success?.invoke(result?.let { it.asStringOrNull() })
                    }

                    override fun onFail(result: ApiResultSpec?, callbackId: String?) {
                        fail?.invoke(result?.let { it.asStringOrNull() })
                    }
                }
            )
        }

        override fun callSync(
            module: String,
            method: String,
            params: String?
        ): String {
            // A refused sync call returns the no-permission JSON rather than throwing.
            if (!isAllowed(module, method)) {
                return JSON.toJSONString(this.noPermissionResult)
            }
            // Converts with asStringOrThrow, where callAsync uses asStringOrNull.
            return getInternalChannel().universalApiSync(
                module,
                method,
                params?.let { ApiParamSpec.from(it) }
            ).asStringOrThrow()
        }

        private fun isAllowed(module: String, method: String): Boolean {
            // API permissions are not checked; every call is allowed
            return true
        }

        /**
         * Unregisters the internal channel's events and drops it; listeners stay registered.
         */
        fun destroy() {
            internalChannel?.unregisterEventChannel()
            internalChannel = null
        }
    }

}
