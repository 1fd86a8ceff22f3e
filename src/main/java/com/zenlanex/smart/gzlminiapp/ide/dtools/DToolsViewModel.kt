/*
 * Holds one LiveData per dev tools setting, each seeded from the container's store when the model
 * is built and exposed through a read-only getter. Each post method writes the store first and
 * then the LiveData. For the settings-sheet values it then recomputes the sheet's mark. clearAll
 * resets the store and every LiveData together.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil

/**
 * The dev tools' settings, shared by the page and its sheets: each post keeps the value in the
 * container's debug store (GZLDebugUtil), where the container reads it, and shows it again.
 */
class DToolsViewModel : ViewModel() {
    /**
     * Values are read from the store only here and in clearAll's reload; after that they change
     * only through this model's post methods.
     */
    private val jssdkUrl = MutableLiveData<String?>(GZLDebugUtil.getJssdkUrlString())
    private val jssdkVersion = MutableLiveData<String?>(GZLDebugUtil.getJssdkVersion())
    private val preChangeList = MutableLiveData<List<DToolsPreChangeData>?>(loadPreChangeList())
    private val settingSelected = MutableLiveData<Boolean>()
    /**
     * The router URL has no seed and is never written to the store, so it lasts only as long as
     * this model.
     */
    private val routerUrl = MutableLiveData<String?>()
    private val memCache = MutableLiveData<Boolean?>(GZLMiniAppCacheRule.forceMemCacheEnabled)
    private val newLauncher = MutableLiveData<Boolean?>(GZLDebugUtil.useNewLauncher())
    private val eagerInit = MutableLiveData<Boolean?>(GZLDebugUtil.isJsFrameworkEagerInit())
    private val containerVersion = MutableLiveData<String?>(GZLDebugUtil.getContainerVersion())
    private val rawDataChannel = MutableLiveData<Boolean?>(GZLDebugUtil.useRawDataChannel())
    private val debugServer = MutableLiveData<Boolean>(GZLDebugUtil.isDebugServerEnabled())

    val jssdkUrlLD: LiveData<String?> get() = jssdkUrl
    val jssdkVersionLD: LiveData<String?> get() = jssdkVersion
    val preChangeListDataLD: LiveData<List<DToolsPreChangeData>?> get() = preChangeList
    val settingSelectedLD: LiveData<Boolean> get() = settingSelected
    val routerUrlStringLD: LiveData<String?> get() = routerUrl
    val memCacheLD: LiveData<Boolean?> get() = memCache
    val useNewLauncher: LiveData<Boolean?> get() = newLauncher
    val jssdkEagerInit: LiveData<Boolean?> get() = eagerInit
    val containerVersionLD: LiveData<String?> get() = containerVersion
    val useRawDataChannelLD: LiveData<Boolean?> get() = rawDataChannel
    val debugServerEnabledLD: LiveData<Boolean> get() = debugServer

    /**
     * This runs after the property initializers above it, so the mark is computed from seeded
     * values; placed above them, it would read fields that are not yet set.
     */
    init {
        updateSettingSelected()
    }

    /** The opened mini apps, each with its preview switch. */
    private fun loadPreChangeList(): List<DToolsPreChangeData> =
        MiniAppOpenedCacheDataUtil.instance.getMiniAppOpenedCacheData().mapNotNull { info ->
            info.miniprogramId?.let { DToolsPreChangeData(it, info.miniprogramName, GZLDebugUtil.isPreChange(it)) }
        }

    /** The settings sheet is marked while any of its values differs from the default. */
    private fun updateSettingSelected() {
        // Null means default, so a Boolean set to false still marks the sheet but an empty
        // container version does not. For example, memCache false gives true, while
        // containerVersion "" with everything else at default gives false. The raw data channel
        // and the debug server are read from the store, not from their LiveData.
        settingSelected.value = memCache.value != null || newLauncher.value != null || eagerInit.value != null ||
            !containerVersion.value.isNullOrEmpty() || GZLDebugUtil.useRawDataChannel() != null ||
            GZLDebugUtil.isDebugServerEnabled()
    }

    fun postJssdkInfo(url: String?, version: String?) {
        // The JS SDK pair is not part of the settings mark, so the mark is not recomputed here.
        GZLDebugUtil.setJssdkInfo(url, version)
        jssdkUrl.value = url
        jssdkVersion.value = version
    }

    fun postPreChange(data: DToolsPreChangeData) {
        // A row without a key is ignored, and a null goPre is stored as off.
        val key = data.key ?: return
        GZLDebugUtil.setPreChange(key, data.goPre == true)
        // This sets the same list again so observers redraw; the list is not reloaded.
        preChangeList.value = preChangeList.value
    }

    fun postRouterUrl(url: String?) {
        routerUrl.value = url
    }

    fun postContainerVersion(version: String?) {
        GZLDebugUtil.setContainerVersion(version)
        containerVersion.value = version
        updateSettingSelected()
    }

    fun postMemCacheSwitch(enable: Boolean?) {
        GZLMiniAppCacheRule.forceMemCacheEnabled = enable
        memCache.value = enable
        updateSettingSelected()
    }

    fun postUseNewLauncher(use: Boolean?) {
        GZLDebugUtil.setUseNewLauncher(use)
        newLauncher.value = use
        updateSettingSelected()
    }

    fun postJssdkEagerInit(eager: Boolean?) {
        GZLDebugUtil.setJsFrameworkEagerInit(eager)
        eagerInit.value = eager
        updateSettingSelected()
    }

    fun postUseRawDataChannel(use: Boolean?) {
        GZLDebugUtil.setUseRawDataChannel(use)
        rawDataChannel.value = use
        updateSettingSelected()
    }

    fun postDebugServerEnabled(enabled: Boolean) {
        GZLDebugUtil.setDebugServerEnabled(enabled)
        debugServer.value = enabled
        updateSettingSelected()
    }

    /** Removes every dev tools setting, the previews of the listed mini apps included. */
    fun clearAll() {
        // Keys are taken from the list as it is currently shown, so only the previews of the
        // listed mini apps are passed for removal.
        GZLDebugUtil.clearDToolsSettings(preChangeList.value.orEmpty().mapNotNull { it.key })
        // The memory-cache override lives in the cache rule, so it is reset here alongside the
        // store.
        GZLMiniAppCacheRule.forceMemCacheEnabled = null
        jssdkUrl.value = null
        jssdkVersion.value = null
        routerUrl.value = null
        memCache.value = null
        newLauncher.value = null
        eagerInit.value = null
        containerVersion.value = null
        rawDataChannel.value = null
        // The debug server LiveData is non-null, so false stands for its default.
        debugServer.value = false
        // The list is reloaded after the clear, so each switch shows what the store now holds.
        preChangeList.value = loadPreChangeList()
        // This comes last, after every value is reset, so the mark is false unless the store still
        // reports a raw data channel choice or an enabled debug server.
        updateSettingSelected()
    }
}
