/*
 * The panel services the legacy single page uses (in no file; written from GZLActivity): the
 * panel common service and the AI assistant service as the module framework finds them, null
 * where no module registers one, and the page's add-ons of the given types.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.PanelAddOn

internal fun panelCommonServiceFactory(): PanelCommonService? =
    MicroServiceManager.getInstance().findServiceByInterface(PanelCommonService::class.java.name) as PanelCommonService?

internal fun aiAssistantEnableServiceFactory(): AIAssistantEnableService? =
    MicroServiceManager.getInstance().findServiceByInterface(AIAssistantEnableService::class.java.name) as AIAssistantEnableService?

/** Sets up the page's add-ons of the given types (their views go to the page's plug-in container). */
internal fun PanelCommonService.initPanelAddons(
    host: LifecycleOwner,
    env: AddOnEnv,
    args: Bundle,
    containerId: Int,
    addOnTypes: List<Class<out PanelAddOn>>
): MutableList<PanelAddOn> = initPanelAddons(host, env, args, addOnTypes.toSet())
