/*
 * The environment a page's add-ons run in: its token (the scope its add-ons are found by),
 * whether it is a device panel, and its properties (changed through
 * PanelCommonService.changePanelAddonsEnvProperty). MiniApp is a mini app's page, with the views
 * its add-ons may use by slot name ("default", "safeArea", "bottom").
 */
package com.calverex.smart.panel.common.api.addon

abstract class AddOnEnv(val token: Any, val isPanel: Boolean) {
    val properties: MutableMap<String, Any> = LinkedHashMap()

    class MiniApp(
        val scope: String,
        val scene: Boolean,
        val layouts: Map<String, Int> = emptyMap(),
        val miniAppId: String? = null,
        val deviceId: String? = null,
    ) : AddOnEnv(scope, scene) {
        constructor(appId: String, isDevice: Boolean) : this(scope = appId, scene = isDevice, miniAppId = appId)
    }
}
