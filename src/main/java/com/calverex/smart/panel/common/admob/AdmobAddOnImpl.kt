/*
 * Panel add-on that ties an ad mini-app service to the panel lifecycle. On creation, and only
 * inside a panel, it finds the service in the micro-service registry and asks it for ad info using
 * the product id from the launch arguments. On destroy it tells the service the panel exited and
 * releases it. Entering always proceeds at once, and exit and property changes are ignored.
 */
package com.calverex.smart.panel.common.admob

import android.os.Bundle
import com.calverex.smart.advertisement.admob.api.AbsAdMobMiniAppService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.panel.common.ai.MiniAppArgsParser
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow
import com.calverex.smart.panel.common.api.addon.PanelAddOn

class AdmobAddOnImpl : PanelAddOn {

    /**
     * Captured at creation so that destroy only acts in the same environment where creation did.
     */
    private var isPanel = false

    private var service: AbsAdMobMiniAppService? = null

    /**
     * @return 广告miniapp管理Service类
     */
    private fun findMiniAppService(): AbsAdMobMiniAppService? {
        val microServiceCls: String =
            AbsAdMobMiniAppService::class.java.getName()
        try {
            // Lookup failures are swallowed and reported as null, so the add-on then stays
            // inactive.
            return MicroContext.findServiceByInterface(microServiceCls) as AbsAdMobMiniAppService?
        } catch (e: Exception) {
            return null
        }
    }

    override fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle) {
        isPanel = addOnBinding.env.isPanel
        if (isPanel) {
            val found = findMiniAppService()
            if (found != null) {
                service = found
                val pid = MiniAppArgsParser(addOnBinding.arguments).pid
                //查询pid对应的AdmobInfo，首次加载miniapp时调用
                service?.queryPanelInfo(pid.orEmpty())
            }
        }
    }

    override fun onDestroyAddOn() {
        if (isPanel) {
            //退出miniapp时回调，退出miniappp时调用，包括主动退出和被动退出
            service?.exitPanel()
            service = null
        }
    }

    override fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow) {
        startFlow.proceed()
    }

    override fun onExit(addOnBinding: AddOnBinding) {
    }

    override fun onEnvPropertiesChanged(propKey: String, propValue: Any?) {
    }
}
