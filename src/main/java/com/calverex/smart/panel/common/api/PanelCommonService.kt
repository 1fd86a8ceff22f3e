/*
 * Declares the panel microservice contract: implementations are told of panel creation, look up
 * guides and policy prompts for a device and product, and manage add-ons bound to a
 * LifecycleOwner. Results arrive through the nested callback interfaces, which hand back
 * PanelGuider or PanelPolicyAuthorize objects that the host then drives, for example by calling
 * startGuide or startAiPolicyAuthorize with its Activity.
 */
package com.calverex.smart.panel.common.api

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.AddOnEnvPropertyKey
import com.calverex.smart.panel.common.api.addon.PanelAddOn

abstract class PanelCommonService : MicroService() {

    interface AuthorizeCallback {
        fun onNeedCheckGuide()
    }

    interface PanelPolicyAuthorize {
        fun startChildCertification(activity: Activity)

        fun startAiPolicyAuthorize(activity: Activity)

        fun closeAuthorizeDialog(activity: Activity)

        fun checkGuide(deviceId: String, pid: String, panelHost: PanelGuideSupport)

        /**
         * 按下返回键
         */
        fun onBackPress(activity: Activity)
    }

    interface PanelGuider {
        fun startGuide(activity: Activity) : Boolean
    }

    interface PanelGuideCallback {
        fun onPanelGuideResult(deviceId: String, pid: String, guide: PanelGuider)
    }

    interface PanelPolicyTipCallback {
        /**
         * The three flags are nullable Booleans, so receivers must handle null as well as true and
         * false.
         */
        fun onPanelPolicyTipResult(deviceId: String, pid: String, isNeedAuthorize: Boolean?, isNeedCertificate: Boolean?, isNeedCheckGuide: Boolean?, tipInfo: PanelPolicyAuthorize)
    }


    // 创建面板
    abstract fun notifyPanelCreated(panelHost: PanelGuideSupport)

    // 检测引导
    abstract fun checkGuide(deviceId: String, pid: String, callback: PanelGuideCallback) 

    /**
     * Add-ons created here are later looked up by host or env token and type through findAddOn,
     * and destroyPanelAddons takes the same host.
     */
    abstract fun initPanelAddons(host: LifecycleOwner, env: AddOnEnv, args: Bundle, addOnTypes: Set<Class<out PanelAddOn>>) : MutableList<PanelAddOn>

    @Deprecated("Use initPanelAddons(LifecycleOwner, AddOnEnv, Bundle, List<Class<out PanelAddOn>>) instead")
    abstract fun initPanelAddons(host: LifecycleOwner, env: AddOnEnv, args: Bundle, containerId: Int) : MutableList<PanelAddOn>

    abstract fun destroyPanelAddons(host: LifecycleOwner)

    abstract fun <T : PanelAddOn> findAddOn(
        host: LifecycleOwner, addOnType: Class<T>
    ): T?

    abstract fun <T: PanelAddOn> findAddOnByLifecycle(
        host: LifecycleOwner, addOnType: Class<T>
    ): T?

    abstract fun <T: PanelAddOn> findAddOn(
        token: Any, addOnType: Class<T>
    ): T?

    abstract fun changePanelAddonsEnvProperty(envToken: Any, @AddOnEnvPropertyKey propKey: String, propValue: Any)

    /**
     * Batch form of changePanelAddonsEnvProperty, taking several property keys and values for one
     * env token.
     */
    abstract fun changePanelAddonsEnvProperties(envToken: Any, props: Map<String, Any>)
}
