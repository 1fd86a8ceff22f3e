/*
 * Opens one of two language-debug mini apps through the router and reports what happens to it
 * through an optional callback. Both public entry points lead into openLangMiniApp. That method
 * picks a fixed unique code by type and attaches event-bus observers keyed on that code. It then
 * routes with a bundle that carries the code as both uniqueCode and extraId. In edit mode the
 * language codes are written as JSON to secure per-user preferences, and only their storage key
 * goes into the bundle.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.content.Context
import androidx.lifecycle.Observer
import chip.devicecontroller.MapAndBundleBuilders
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter
import com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The annotation names the abstract service that this class implements.
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService")
class GZLLangDebugServiceImpl : AbsThingLangPluginService() {

    /**
     * Edit mode passes the caller's codes on, and they are cached in secure prefs before routing.
     */
    override fun openLangEditMiniApp(context: Context, codes: List<String>, callback: IThingLangPluginCallback?) {
        openLangMiniApp(context, codes, callback, LangDebugType.EDIT)
    }

    override fun openLangGuideMiniApp(context: Context, callback: IThingLangPluginCallback?) {
        // Guide mode has no codes, so it passes an empty list and writes no cache entry.
        openLangMiniApp(context, emptyList(), callback, LangDebugType.GUIDE)
    }

    private fun openLangMiniApp(context: Context,
                                codes: List<String>,
                                callback: IThingLangPluginCallback?,
                                type: LangDebugType) {
        // Each type maps to one fixed code, which names the mini app to open and is later matched
        // against the extraId of incoming events.
        val uniqueCode = when (type) {
            LangDebugType.EDIT -> "entryh0eyhlnaag2kh"
            LangDebugType.GUIDE -> "entry6rigs7xrtdsso"
        }
        // The observers are attached before routing, so a close or error event raised during the
        // launch is not missed.
        observeOpenCallback(uniqueCode, callback)
        GZLMiniAppRouter().route(
            context,
            "",
            MapAndBundleBuilders.bundleOf("uniqueCode", uniqueCode).apply {
                // The container's close and error events name the launch by its extraId.
                putString("extraId", uniqueCode)
                if (type == LangDebugType.EDIT) {
                    // The codes are cached in secure prefs; the mini app reads them via this key
                    val key = key(context)
                    // The bundle is built before route is called, so the prefs entry exists by the
                    // time the mini app starts; an empty codes list is stored as an empty JSON
                    // array.
                    ThingSecurityUserSharePreferenceUtil.set(key, JSON.toJSONString(codes))
                    putString(KEY_BUNDLE_LANG_CACHE, key)
                }
            },
            -1
        )
        // This fires as soon as route returns, without waiting for any event, so a later
        // miniAppOpenFailed can still follow it.
        callback?.miniAppOpened()
    }

    // Storage key for the cached language codes, unique per context instance
    private fun key(context: Context): String {
        // A context whose hashCode is 42 gives "KEY_CACHE_LANG_CODES42", so repeated edit launches
        // from the same context overwrite one entry.
        return KEY_CACHE_LANG_CODES + context.hashCode()
    }

    /**
     * Each observer detaches when its own event matches uniqueCode; the close of the mini app also
     * detaches the error observers.
     */
    private fun observeOpenCallback(uniqueCode: String, callback: IThingLangPluginCallback?) {
        // observeForever ignores lifecycle, so each of these observers stays attached until it is
        // removed explicitly below.
        val miniAppCloseLiveData = ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent()
        val errorGoLiveData = ThingLiveBus.of(PageLoadErrorEvent::class.java).onEvent()
        val errorShowLiveData = ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).onEvent()
        // These are held in vars so the close observer, which is created first, can later remove
        // the error observers registered after it.
        var errorGoObserver: Observer<PageLoadErrorModel?>? = null
        var errorShowObserver: Observer<LoadingPageShowErrorModel?>? = null
        miniAppCloseLiveData.observeForever(object : Observer<MiniAppCloseModel?> {
            override fun onChanged(value: MiniAppCloseModel?) {
                // Events from other launches carry a different extraId and are ignored; a null
                // event never matches.
                if (uniqueCode == value?.extraId) {
                    GZLLog.i(TAG, "lang debug miniapp closed")
                    callback?.miniAppClosed()
                    miniAppCloseLiveData.removeObserver(this)
                    // Once the mini app has closed, no open-failure callback can fire for this
                    // launch.
                    errorGoObserver?.let { errorGoLiveData.removeObserver(it) }
                    errorShowObserver?.let { errorShowLiveData.removeObserver(it) }
                }
            }

        })

        errorGoLiveData.observeForever(object : Observer<PageLoadErrorModel?> {
            override fun onChanged(value: PageLoadErrorModel?) {
                if (uniqueCode == value?.extraId) {
                    GZLLog.i(TAG, "lang debug miniapp open error")
                    // If the model has no checkResult, the exception is created with a null
                    // message.
                    callback?.miniAppOpenFailed(Exception(value?.checkResult?.errorMessage))
                    // Only this observer is removed; the close observer stays attached until the
                    // close event arrives.
                    errorGoLiveData.removeObserver(this)
                }
            }

        }.also { errorGoObserver = it })

        errorShowLiveData.observeForever(object : Observer<LoadingPageShowErrorModel?> {
            override fun onChanged(value: LoadingPageShowErrorModel?) {
                if (uniqueCode == value?.extraId) {
                    GZLLog.i(TAG, "lang debug miniapp open error")
                    callback?.miniAppOpenFailed(Exception(value?.checkResult?.errorMessage))
                    errorShowLiveData.removeObserver(this)
                }
            }

        }.also { errorShowObserver = it })
    }


    companion object {
        private const val TAG = "GZLLangDebugServiceImpl"
        private const val KEY_CACHE_LANG_CODES = "KEY_CACHE_LANG_CODES"
        /**
         * This bundle key holds the prefs key, not the codes themselves; the mini app uses it to
         * look the codes up.
         */
        private const val KEY_BUNDLE_LANG_CACHE = "i18nDebugCacheKey"
    }

}
