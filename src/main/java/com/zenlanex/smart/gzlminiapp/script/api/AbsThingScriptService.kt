package com.zenlanex.smart.gzlminiapp.script.api

import com.calverex.smart.api.service.MicroService

/**
 * The headless script service: a script context for a mini app, or for the mini app of a device or
 * group panel, cached by the service and found again by its interface id (in no file; written from
 * ThingScriptServiceImpl).
 */
abstract class AbsThingScriptService : MicroService() {
    abstract fun scriptInterfaceForMiniAppId(
        miniAppId: String,
        container: Any?,
        env: Map<String, Any?>?,
        callback: ThingScriptCreateCallback
    )

    abstract fun scriptInterfaceForPanelMiniAppId(
        deviceId: String?,
        groupId: String?,
        container: Any?,
        env: Map<String, Any?>?,
        callback: ThingScriptCreateCallback
    )

    abstract fun clearAllContexts()

    abstract fun clearContext(interfaceId: String)

    abstract fun getCachedInterface(interfaceId: String): ThingScriptInterface?

    abstract fun getLifecycle(): ThingScriptLifecycle
}
