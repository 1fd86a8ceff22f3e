/*
 * As the homepage menu init block, registers the add-hub entries and the top menu items. When the
 * hub service exists, each add entry goes under three hub keys (home, diy home and room), except
 * the card entry, which goes only under the diy home key. Scene creation appears either as two
 * items (automation and manual) or as one resource-gated item, chosen by isNewSceneTabEnabled.
 * When the menu service exists, it receives the lifecycle observer, the data source factory and
 * the menu items in a fixed order.
 */
package com.calverex.smart.homepage.menu

import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.item.AIPlusMenuItem
import com.calverex.smart.homepage.menu.item.AddMenuItem
import com.calverex.smart.homepage.menu.item.AiAssistantMenuItem
import com.calverex.smart.homepage.menu.item.AiChatMenuItem
import com.calverex.smart.homepage.menu.item.EnergyMenuItem
import com.calverex.smart.homepage.menu.item.GatewayMenuItem
import com.calverex.smart.homepage.menu.item.HealthMenuItem
import com.calverex.smart.homepage.menu.item.IpcMenuItem
import com.calverex.smart.homepage.menu.item.SceneCreateMenuItem
import com.calverex.smart.homepage.menu.item.SecurityMenuItem
import com.calverex.smart.homepage.menu.item.SpeechMenuItem
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.thingpackconfig.PackConfig

class HomeMenuInitialBlock(private val lifecycleOwner: LifecycleOwner) : BaseLogicBlockEx(lifecycleOwner, "homepage_menu_init") {

    /**
     * All three conditions must hold: the pack config switch (default false) is on, the device is
     * not a pad in landscape, and the AI assistant service is present and reports its new-user
     * guide enabled. A missing service gives false.
     */
    private fun isNewSceneTabEnabled(): Boolean {
        val switchEnabled = PackConfig.getBoolean("use_new_scene_tab", false)
        if (!switchEnabled) return false
        // 总开关打开后还需过滤掉 pad 横屏场景
        if (ThingPadUtil.isPadLandScapeMode()) return false
        return serviceOf<AIAssistantEnableService>()?.isAiNewUserGuideEnabled() == true
    }

    override fun runEx(t: Any?) {
        val hubService = serviceOf<AbsHomeHubService>()
        if (hubService != null) {
            // The same instance is registered under all three hub keys.
            val addDevice = MenuHubItem(true,
                R.drawable.ic_home_add_device,
                R.string.thing_home_addhub_device,
                blockName = "home_go_to_add_device")
            hubService.registerHubItem("homepage_add", addDevice)
            hubService.registerHubItem("homepage_diyhome_add", addDevice)
            hubService.registerHubItem("homepage_room_add", addDevice)
            if (isNewSceneTabEnabled()) {
                val addScene = listOf(
                    SceneCreateMenuItem(
                        R.drawable.ic_home_add_scene_automation,
                        R.string.thing_home_addhub_scene_automation,
                        "auto",
                        "link_auto",
                        "home_go_to_add_scene_auto"
                    ),
                    SceneCreateMenuItem(
                        R.drawable.ic_home_add_scene_manual,
                        R.string.thing_home_addhub_scene_manual,
                        "manual",
                        "link_manual",
                        "home_go_to_add_scene_manual"
                    )
                )
                // Each of the two items goes under all three keys, so every key receives
                // automation and then manual.
                addScene.forEach {
                    hubService.registerHubItem("homepage_add", it)
                    hubService.registerHubItem("homepage_diyhome_add", it)
                    hubService.registerHubItem("homepage_room_add", it)
                }
            } else {
                // Its first argument comes from the is_scene_support boolean resource, where the
                // device entry passes true.
                val addScene = MenuHubItem(getResBool(R.bool.is_scene_support),
                    R.drawable.ic_home_add_scene,
                    R.string.thing_home_addhub_scene,
                    blockName = "home_go_to_add_scene")
                hubService.registerHubItem("homepage_add", addScene)
                hubService.registerHubItem("homepage_diyhome_add", addScene)
                hubService.registerHubItem("homepage_room_add", addScene)
            }
            hubService.registerHubItem("homepage_diyhome_add",
                MenuAddCardItem(
                    R.drawable.ic_home_add_diyhome_card,
                    R.string.thing_add_diyhome_card)
            )

            // Scan is registered last, after the device and scene entries, under all three keys.
            val menuScan = MenuScanItem(R.drawable.ics_home_scan, R.string.thing_add_scancode)
            hubService.registerHubItem("homepage_add", menuScan)
            hubService.registerHubItem("homepage_diyhome_add", menuScan)
            hubService.registerHubItem("homepage_room_add", menuScan)
        }

        serviceOf<AbsHomeMenuService>()?.let {
            // If the lifecycle is already past CREATED, addObserver replays onCreate, and onResume
            // if resumed, right away. The first visibility checks can then run before the factory
            // and items below are set.
            lifecycleOwner.lifecycle.addObserver(HomeContainerLifecycleObserver(it))
            // The factory's keys use the same menu names that HomeContainerLifecycleObserver
            // passes to checkMenuVisibility, such as home_menu_security.
            it.setMenuDataSourceFactory(HomeMenuDataSourceFactory(lifecycleOwner))
            it.registerMenuItem(AddMenuItem())
            it.registerMenuItem(SpeechMenuItem())
            it.registerMenuItem(AiChatMenuItem())
            it.registerMenuItem(AiAssistantMenuItem())
            it.registerMenuItem(AIPlusMenuItem())
            it.registerMenuItem(IpcMenuItem())
            it.registerMenuItem(GatewayMenuItem())
            it.registerMenuItem(SecurityMenuItem())
            it.registerMenuItem(EnergyMenuItem())
            it.registerMenuItem(HealthMenuItem())
        }
    }
}
