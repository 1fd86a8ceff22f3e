/*
 * Maps home menu names to their data source objects, which the menu service looks up by name. The
 * map is built once, on the first lookup, and each source stays a single shared instance after
 * that. Unknown names yield null.
 */
package com.calverex.smart.homepage.menu

import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.api.IMenuDataSourceFactory
import com.calverex.smart.homepage.menu.item.AIPlusDataSource
import com.calverex.smart.homepage.menu.item.AiAssistantDataSource
import com.calverex.smart.homepage.menu.item.EnergyDataSource
import com.calverex.smart.homepage.menu.item.GatewayDataSource
import com.calverex.smart.homepage.menu.item.HealthDataSource
import com.calverex.smart.homepage.menu.item.IPCDataSource
import com.calverex.smart.homepage.menu.item.SecurityDataSource
import com.calverex.smart.homepage.menu.item.SpeechDataSource

class HomeMenuDataSourceFactory (private val lifecycleOwner: LifecycleOwner):
    IMenuDataSourceFactory {

    // Menu name to data source, created lazily on first lookup.
    private val sources by lazy {
        ArrayMap<String, IMenuDataSource>().apply {
            put("home_menu_energy",EnergyDataSource())
            put("home_menu_security",SecurityDataSource())
            put("home_menu_ipc",IPCDataSource())
            put("home_menu_gateway",GatewayDataSource())
            put("home_menu_health",HealthDataSource())
            // Speech and AI chat use the same class, told apart by the Boolean flag, so the two
            // names get separate instances.
            put("home_menu_speech",SpeechDataSource(false))
            put("home_menu_ai_chat",SpeechDataSource(true))
            put("home_menu_ai_assistant",AiAssistantDataSource())
            put("home_menu_ai_plus",AIPlusDataSource())
        }
    }

    override fun getDataSource(name: String): IMenuDataSource? {
        // ArrayMap lookup by key, where an absent name returns null rather than throwing.
        return sources[name]
    }

}
