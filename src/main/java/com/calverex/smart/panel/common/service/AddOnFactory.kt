/*
 * Builds the add-on list for a panel. Required add-ons are always created, while optional ones are
 * added only when the caller asks for their interface type. createAddOns joins both lists, with
 * the required add-ons first.
 */
package com.calverex.smart.panel.common.service

import helper.ConcatErrorLog
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panel.common.admob.AdmobAddOnImpl
import com.calverex.smart.panel.common.ai.AIAgentAddOnImpl
import com.calverex.smart.panel.common.ai.AIAgentBarAddOnImpl
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AIAgentBarAddOn
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.CdmKeepAliveAddOnProvider
import com.calverex.smart.panel.common.api.addon.PanelAddOn
import com.calverex.smart.panel.common.risk.RiskTipAddOnImpl

class AddOnFactory {

    companion object {
        private const val TAG = "AddOnFactory"
    }

    /**
     * Looks the provider up by its interface name through MicroServiceManager. A missing provider,
     * or any Throwable during lookup or creation, yields null after logging, so the keep-alive
     * add-on is simply left out.
     */
    private fun createCdmKeepAliveAddOn(): PanelAddOn? {
        return try {
            val provider = MicroServiceManager.getInstance()
                .findServiceByInterface(CdmKeepAliveAddOnProvider::class.java.name)
                as? CdmKeepAliveAddOnProvider
            provider?.create()
        } catch (e: Throwable) {
            ConcatErrorLog.logConcat("createCdmKeepAliveAddOn failed: ", e.message, TAG)
            null
        }
    }

    /**
     * 可选扩展
     * wanted==null:默认不安装
     */
    private fun createOptionalAddOns(
        addOnEnv: AddOnEnv,
        wantedOptionalTypes: Set<Class<out PanelAddOn>>? = null
    ): List<PanelAddOn> {
        val result = ArrayList<PanelAddOn>()

        // Matching uses exact Class equality against the interface classes, so passing an
        // implementation class such as AIAgentAddOnImpl would not match; a null set installs
        // nothing.
        if (wantedOptionalTypes != null && wantedOptionalTypes.contains(AIAgentAddOn::class.java)) {
            result.add(AIAgentAddOnImpl())
        }
        if (wantedOptionalTypes != null && wantedOptionalTypes.contains(AIAgentBarAddOn::class.java)) {
            result.add(AIAgentBarAddOnImpl())
        }

        return result
    }

    /**
     * 必装扩展
     */
    private fun createRequiredAddOns(addOnEnv: AddOnEnv): List<PanelAddOn> {
        val result = mutableListOf<PanelAddOn>()

        // Always added in this order: risk tip, AdmobAddOnImpl, then keep-alive when it is
        // available.
        result.add(RiskTipAddOnImpl())

        result.add(AdmobAddOnImpl())

        createCdmKeepAliveAddOn()?.let { result.add(it) }

        return result
    }

    fun createAddOns(
        env: AddOnEnv,
        include: Set<Class<out PanelAddOn>>? = null
    ): List<PanelAddOn> {
        val requiredList = createRequiredAddOns(env)
        val optionalList = createOptionalAddOns(env, include)

        // Plus on lists makes a new list; for example, three required and one optional add-on give
        // four entries, with the required ones first.
        return requiredList + optionalList
    }

}
