/*
 * Routes native-invocation events for "different layer" views from a mini app to a
 * DiffLayerPageManager for that mini app. Managers are held in one process-wide map, keyed by
 * GZLMiniAppManager.getMainKey(miniAppId, extraId) and read or changed only in synchronized
 * methods. handleEvent takes the view id and type from nativeApi["data"] and switches on the event
 * name. "createView" is the only event that creates a manager; "change" and "remove" use an
 * existing one and are posted to the UI thread through ThreadEnv.ui(). release drops and releases
 * a mini app's manager, and every failure is only logged.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import kotlin.jvm.internal.Ref

class DiffLayerBasicEventHandler private constructor() {

    /**
     * Maps a mini app's main key to its manager, so each key has at most one manager until release
     * removes it.
     */
    private var mDiffLayerPageManagers = mutableMapOf<String, DiffLayerPageManager>()

    /**
     * Returns null when the main key is null or empty; otherwise it returns the stored manager or
     * creates, stores and returns a new one. Inside apply, this@run is the key string.
     */
    @MainThread
    @Synchronized
    fun createDiffLayerPageManager(miniApp: MiniApp) = GZLMiniAppManager.getMainKey(miniApp.miniAppId,miniApp.extraId)?.takeUnless { it.isEmpty() }?.run {
            mDiffLayerPageManagers[this] ?: run {
                DiffLayerPageManager(miniApp).apply {
                    mDiffLayerPageManagers[this@run] = this
                }
            }
        }

    @MainThread
    @Synchronized
    fun getDiffLayerPageManager(miniAppId:String?,extraId:String?) : DiffLayerPageManager? {
        // A null or empty main key yields null without touching the map.
        val mainKey = GZLMiniAppManager.getMainKey(miniAppId,extraId)
        if(TextUtils.isEmpty(mainKey))
            return null
        return mDiffLayerPageManagers[mainKey]
    }

    // Different layer view events
    fun handleEvent(
            metaData: NativeInvokeMetaData,
            miniApp: MiniApp
    ) {
        try {
            val pageId = metaData.pageId
            // The id is taken as a string. The type is parsed as an Int and falls back to 0 when
            // it is missing or not numeric: "type": "3" gives 3, and "abc" gives 0.
            val viewId = (metaData.nativeApi["data"] as? Map<String, Any>)?.get("id")?.toString()
            val type = (metaData.nativeApi["data"] as? Map<String, Any>)?.get("type")?.toString()?.toIntOrNull() ?: 0
            // The holder passes the manager into the UI-thread helpers and CreateViewCallback; the
            // create branch stores a new value in it before anything is posted.
            val diffLayerPageManager = Ref.ObjectRef<DiffLayerPageManager?>()
            diffLayerPageManager.element = getDiffLayerPageManager(miniApp.miniAppId, miniApp.extraId)
            GZLLog.d(TAG, "[ ${metaData.eventName} ] : nativeApi => ${JSON.toJSONString(metaData.nativeApi)}")
            when (metaData.eventName) {
                BASIC_FUNCTION_CREATE_VIEW -> {
                    // Only this branch creates a manager, so a "change" or "remove" for a mini app
                    // that has never created a view finds no manager.
                    diffLayerPageManager.element = createDiffLayerPageManager(miniApp)
                    viewId?.takeUnless {
                        it.isEmpty()
                    }?.let {
                        val view =
                                DiffLayerViewLoader.getInstance().generateViewInstance(type, pageId, viewId, miniApp.pluginUniContext)
                        view?.run {
                            val nativeApiJson = JSON.toJSONString(metaData.nativeApi)
                            GZLLog.d(TAG, "metaData.nativeApi => ${JSON.toJSONString(metaData.nativeApi)}")
                            // Serializes nativeApi back to JSON and parses it as
                            // HitAreaParamsType, keeping only its data part.
                            val params0: HitAreaParams? = JSON.parseObject(nativeApiJson, HitAreaParamsType()).data
                            val params1: HitAreaParams? = params0
                            diffLayerPageManager.element?.run {
                                // This return leaves handleEvent itself, so a view already added
                                // for this viewId and pageId is skipped without logging anything.
                                if (hasAdded(viewId, pageId)) {
                                    return
                                }
                            }
                            try {
                                // The view is created on the UI thread; the catch below sees only
                                // exceptions that reach this call.
                                ThreadEnv.ui().execute {
                                    runCreateView(
                                            view,
                                            metaData,
                                            diffLayerPageManager,
                                            params1,
                                            this@DiffLayerBasicEventHandler,
                                            miniApp,
                                            viewId
                                    )
                                }
                            }catch (e:Throwable) {
                                e.printStackTrace()
                                createViewError(miniApp, "Exception: createView id = $viewId failed ")
                            }
                        }?:run {
                            createViewError(miniApp, "generate diff layer view failed,because created instance is null")
                        }
                    }?:run{
                        createViewError(miniApp, "Please check your params ,viewId is missing ")
                    }
                }
                BASIC_FUNCTION_CHANGE_PROPS -> {
                    // Only a null viewId is rejected here; an empty id still goes on to the page.
                    viewId?.let {
                        ThreadEnv.ui().execute {
                            runChangeView(diffLayerPageManager, pageId, viewId, miniApp, metaData, this@DiffLayerBasicEventHandler)
                        }
                    }?:run{
                        changePropsError(miniApp, "call change failed , because viewId is null")
                    }
                }
                BASIC_FUNCTION_REMOVE -> {
                    try {
                        // The remove is posted even when pageId or viewId is null, and the manager
                        // decides what those ids match.
                        ThreadEnv.ui().execute {
                            runRemoveView(diffLayerPageManager, pageId, viewId)
                        }
                    }catch (e:Exception) {
                        e.printStackTrace()
                        e.printStackTrace()
                        GZLLog.e(TAG,"removeView fail: ${Unit}")
                    }
                }
                BASIC_FUNCTION_UPDATE_COVER_VIEW_REGION -> {
                    // Both ids must be non-empty; unlike the other branches, this one runs on the
                    // caller's thread rather than being posted.
                    if (viewId.isNullOrEmpty() || pageId.isNullOrEmpty()) {
                        GZLLog.e(TAG, "CoverView's id should not be null")
                        return
                    }
                    val nativeApiJson = JSON.toJSONString(metaData.nativeApi)
                    // A parse failure leaves param null, and null is still passed to
                    // updateCoverViewAreas.
                    val param:CoverViewHotRegion? = try {
                        JSON.parseObject(nativeApiJson, CoverViewParamsType()
                        ).data
                    }catch (e:Throwable) {
                        e.printStackTrace()
                        null
                    }
                    diffLayerPageManager.element?.getTouchEventDispatcher(pageId)
                            ?.updateCoverViewAreas(param)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            GZLLog.e(TAG, "handleEvent fail")
            e.printStackTrace()
        }
    }

    @MainThread
    @Synchronized
    fun release(miniApp: MiniApp?) {
        // If miniApp is null, getMainKey receives two nulls; when the map has no matching key,
        // nothing happens.
        val mainKey = GZLMiniAppManager.getMainKey(miniApp?.miniAppId,miniApp?.extraId)
        if (mDiffLayerPageManagers.containsKey(mainKey)) {
            val manager = mDiffLayerPageManagers.remove(mainKey)
            manager?.release()
        }
    }

    /**
     * Only writes the message to the log; the caller's miniApp does not affect it.
     */
    private fun changePropsError(miniApp: MiniApp, s: String) {
        GZLLog.e(TAG,s)
    }

    fun createViewError(miniApp: MiniApp, s: String) {
        GZLLog.e(TAG,s)
    }

    /**
     * Holds the single instance; the constructor is private, so getInstance is the only way to
     * reach it.
     */
    object Singleton {
        val handler = DiffLayerBasicEventHandler()
    }

    companion object {
        @JvmStatic
        fun getInstance(): DiffLayerBasicEventHandler = Singleton.handler

        private const val TAG = "DiffLayerBasicEventHandler"

        /**
         * Event names compared with metaData.eventName; any other name is ignored.
         */
        private const val BASIC_FUNCTION_CREATE_VIEW = "createView"
        private const val BASIC_FUNCTION_CHANGE_PROPS = "change"
        private const val BASIC_FUNCTION_REMOVE = "remove"

        @Deprecated("not support now")
        private const val BASIC_FUNCTION_UPDATE_COVER_VIEW_REGION = "coverViewHotRegion"

        private fun runChangeView(
                diffLayerPageManager: Ref.ObjectRef<DiffLayerPageManager?>,
                pageId: String?,
                viewId: String?,
                miniApp: MiniApp,
                metaData: NativeInvokeMetaData,
                handler: DiffLayerBasicEventHandler
        ) {
            // Looks up the page by pageId in the current manager. A null viewId is passed as "",
            // and a missing page or an exception from changeView is only logged.
            val diffLayerPage: DiffLayerPage? = diffLayerPageManager.element?.getDiffLayerPage(pageId)
            if (diffLayerPage != null) {
                try {
                    diffLayerPage.changeView(
                        viewId ?: "", miniApp, metaData.nativeApi
                )
                }catch (e:Throwable) {
                    e.printStackTrace()
                    handler.changePropsError(miniApp, "Exception: change id = $viewId failed ")
                }
            } else {
                handler.changePropsError(miniApp, "change error because can't find any difflayer page")
            }
        }

        private fun runRemoveView(
                diffLayerPageManager: Ref.ObjectRef<DiffLayerPageManager?>,
                pageId: String?,
                viewId: String?
        ) {
            // Does nothing when no manager exists.
            diffLayerPageManager.element?.apply {
                removeDiffLayerView(pageId, viewId)
            }
        }

        private fun runCreateView(
                view: BaseDiffLayerView,
                metaData: NativeInvokeMetaData,
                diffLayerPageManager: Ref.ObjectRef<DiffLayerPageManager?>,
                params1: HitAreaParams?,
                handler: DiffLayerBasicEventHandler,
                miniApp: MiniApp,
                viewId: String
        ) {
            // A missing or non-map data entry is passed as an empty map; the callback receives the
            // manager holder, the hit-area params, the handler, the mini app and the view id.
            view.createView(
                    (metaData.nativeApi["data"] as? Map<String, Any>) ?: mapOf(),
                    CreateViewCallback(diffLayerPageManager, view, params1, handler, miniApp, viewId)
            )
        }
    }
}
