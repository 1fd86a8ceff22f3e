/*
 * Implements the SDK's wrapper and adapter interfaces in one object, and each method written here
 * passes its arguments unchanged to the adapter of the same kind (device core, environment, event
 * log, domain service, key-value store, request cache, tools) and returns that adapter's result.
 * The registered config is looked up again on every call, so MiniAppConfig.Companion.init must
 * have run first. A call also throws if the Builder left its adapter unset. Of the methods written
 * here, only unTargzFile logs its arguments, through WrapperLog, before handing on.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ConfigCenterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MarketingBoothWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkHighWayWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.RouterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ThemeWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ToolsWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.UserWrapper

/**
 * The one door of the mini-app SDK to its host: every call goes to the adapter of
 * [MiniAppConfig.config] that the host registered (see GZLMiniAppAdapterInjectService).
 */
internal object GZLWrapper : RouterWrapper, ThemeWrapper, UserWrapper, NetworkWrapper, NetworkHighWayWrapper, ToolsWrapper,
    ConfigCenterWrapper, MarketingBoothWrapper, IDeviceCoreAdapter, IEnvAdapter, IEventLogReportAdapter,
    IDomainServiceAdapter, IMMKVAdapter, IRequestCacheAdapter {

    /**
     * Read anew on each access and never cached, so a later Companion.init with another config
     * takes effect from the next call. The type is declared non-null, so reading it while
     * MiniAppConfig.config is still null throws.
     */
    private val config: MiniAppConfig
        get() = MiniAppConfig.config

    /**
     * Without the JvmName, this getter would compile to getRouterListener(), the same JVM
     * signature as the inherited function it calls. Java callers use routerListener() instead.
     */
    @get:JvmName("routerListener")
    val routerListener: OnRouterListener?
        get() = getRouterListener()

    /**
     * Renamed for the same clash with getApplication(). Reading it needs a registered envAdapter,
     * because it goes through that adapter.
     */
    @get:JvmName("application")
    val application: Application
        get() = getApplication()

    /**
     * Logs both paths and the flag, then returns the tools adapter's answer unchanged.
     * isCheckPathTravel goes through as given.
     */
    override fun unTargzFile(absFilePath: String, destPath: String, isCheckPathTravel: Boolean): Boolean {
        WrapperLog.d("unTargzFile,absFilePath=$absFilePath,destPath=$destPath,isCheckPathTravel=$isCheckPathTravel")
        return config.toolsAdapter.unTargzFile(absFilePath, destPath, isCheckPathTravel)
    }

    /**
     * A device is named by its id text and a group by a Long id. Each lookup reaches the device
     * core adapter's method with the same signature.
     */
    override fun hasPanelBean(deviceId: String?, groupId: Long?) = config.deviceCoreAdapter.hasPanelBean(deviceId, groupId)

    override fun hasDeviceBean(devId: String?) = config.deviceCoreAdapter.hasDeviceBean(devId)

    override fun hasGroupBean(groupId: Long?) = config.deviceCoreAdapter.hasGroupBean(groupId)

    override fun getPanelName(deviceId: String?, groupId: Long?) = config.deviceCoreAdapter.getPanelName(deviceId, groupId)

    override fun getPanelUIString(deviceId: String?, groupId: Long?) =
        config.deviceCoreAdapter.getPanelUIString(deviceId, groupId)

    override fun getPanelUIType(deviceId: String?, groupId: Long?) =
        config.deviceCoreAdapter.getPanelUIType(deviceId, groupId)

    override fun getPanelProductId(deviceId: String?, groupId: Long?) =
        config.deviceCoreAdapter.getPanelProductId(deviceId, groupId)

    override fun getPanelI18nTime(deviceId: String?, groupId: Long?) =
        config.deviceCoreAdapter.getPanelI18nTime(deviceId, groupId)

    override fun getUIByProductId(productId: String?) = config.deviceCoreAdapter.getUIByProductId(productId)

    /**
     * The four panelInit overloads differ by device id or group id, and by an optional mini-app
     * id. Kotlin picks the adapter overload from the same parameter types, so each one maps to its
     * counterpart.
     */
    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?) =
        config.deviceCoreAdapter.panelInit(activity, deviceId, bundle)

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) =
        config.deviceCoreAdapter.panelInit(activity, deviceId, bundle, miniAppId)

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?) =
        config.deviceCoreAdapter.panelInit(activity, groupId, bundle)

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?) =
        config.deviceCoreAdapter.panelInit(activity, groupId, bundle, miniAppId)

    override fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) =
        config.deviceCoreAdapter.panelInitByPanelUiBean(activity, deviceId, bundle, miniAppId)

    override fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) =
        config.deviceCoreAdapter.panelInitGoMiniApp(activity, deviceId, bundle, miniAppId)

    override fun isVirtualDevice(deviceId: String?) = config.deviceCoreAdapter.isVirtualDevice(deviceId)

    override fun isVirtualExperience(deviceId: String?) = config.deviceCoreAdapter.isVirtualExperience(deviceId)

    /**
     * With EnvSettingAdapter, for example, getCountryCode returns the default locale's country, or
     * defaultCode when that country is empty. With it, isDebugOpen equals isAppDebug.
     */
    override fun getApplication(): Application = config.envAdapter.getApplication()

    override fun getConfigCenterJson(configPath: String, key: String) = config.envAdapter.getConfigCenterJson(configPath, key)

    override fun getLang(context: Context?) = config.envAdapter.getLang(context)

    override fun getAppVersionName(context: Context?) = config.envAdapter.getAppVersionName(context)

    override fun getTimeZone() = config.envAdapter.getTimeZone()

    override fun getCountryCode(context: Context?, defaultCode: String?) = config.envAdapter.getCountryCode(context, defaultCode)

    override fun getRegionCode() = config.envAdapter.getRegionCode()

    override fun isAppDebug() = config.envAdapter.isAppDebug()

    override fun isDebugOpen() = config.envAdapter.isDebugOpen()

    override fun isPad() = config.envAdapter.isPad()

    override fun showAsNormalPad(context: Context) = config.envAdapter.showAsNormalPad(context)

    override fun openHelpCenter(context: Context, miniAppId: String?) = config.envAdapter.openHelpCenter(context, miniAppId)

    override fun openPanelHelpCenter(context: Context, devId: String?, panelName: String?) =
        config.envAdapter.openPanelHelpCenter(context, devId, panelName)

    /**
     * Both maps are passed on as given; nothing here copies or merges them.
     */
    override fun beginEvent(eventId: String, obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) =
        config.eventLogReportAdapter.beginEvent(eventId, obj, publicMap, privateMap)

    override fun endEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) =
        config.eventLogReportAdapter.endEvent(obj, publicMap, privateMap)

    override fun event(eventId: String, params: Map<String, Any?>) = config.eventLogReportAdapter.event(eventId, params)

    override fun traceEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) =
        config.eventLogReportAdapter.traceEvent(obj, publicMap, privateMap)

    override fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTrack: String?
    ) = config.eventLogReportAdapter.reportJSError(miniAppId, miniAppVersion, frameworkVersion, errorType, message, stackTrack)

    override fun checkDomainAndReport(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int?) =
        config.domainServiceAdapter.checkDomainAndReport(miniAppId, miniAppVersion, domain, accessType)

    override fun isBlackType(type: Int?) = config.domainServiceAdapter.isBlackType(type)

    override fun isGrayType(type: Int?) = config.domainServiceAdapter.isGrayType(type)

    /**
     * Each call asks the adapter again. With MMKVAdapter that builds a new PerformanceMMKVManager,
     * so two calls with one name give two wrapper objects.
     */
    override fun newMMKVManager(context: Context, name: String): IMMKVManagerWrapper =
        config.mmkvAdapter.newMMKVManager(context, name)

    /**
     * With RequestCacheAdapter this clears its shared answers map. NetworkHighWayAdapter's next
     * cached request for any id then finds nothing kept and reports only the cloud's answer.
     */
    override fun removeCache() = config.requestCacheAdapter.removeCache()
}
