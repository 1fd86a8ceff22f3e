/*
 * The panel's common service (@ThingService PanelCommonService): sets a page's add-ons up
 * (AddOnFactory: the required ones and the optional types the page asks for), creates each, then
 * asks them in turn whether the page may start (each onEnter proceeds to the next), tells those of
 * an environment its property changes, and exits and destroys them with the page (its ON_DESTROY,
 * or destroyPanelAddons). An environment's first page binds its add-ons first (firstBinding); a
 * page opened again for the same token does not. Panel guides and policy prompts come from no
 * cloud service of this build: a guide check finds none.
 */
package com.calverex.smart.panel.common.service

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.PanelAddOn

class PanelCommonServiceImpl : PanelCommonService() {

    private class Installed(val binding: AddOnBinding, val addOns: List<PanelAddOn>)

    private val installed = LinkedHashMap<LifecycleOwner, MutableList<Installed>>()
    private val boundTokens = HashSet<Any>()

    override fun notifyPanelCreated(panelHost: PanelGuideSupport) {
        L.i(TAG, "panel created: ${panelHost.provideDeviceId()}")
    }

    override fun checkGuide(deviceId: String, pid: String, callback: PanelGuideCallback) {
        L.i(TAG, "no guide for $pid")
    }

    override fun initPanelAddons(host: LifecycleOwner, env: AddOnEnv, args: Bundle, addOnTypes: Set<Class<out PanelAddOn>>): MutableList<PanelAddOn> {
        val addOns = AddOnFactory().createAddOns(env, addOnTypes)
        val binding = AddOnBinding(host, env, args, synchronized(boundTokens) { boundTokens.add(env.token) })
        val known = synchronized(installed) { installed.containsKey(host) }
        synchronized(installed) { installed.getOrPut(host) { ArrayList() }.add(Installed(binding, addOns)) }
        if (!known) {
            host.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    destroyPanelAddons(owner)
                }
            })
        }
        val properties = Bundle()
        for ((key, value) in env.properties) properties.putString(key, value.toString())
        addOns.forEach { it.onCreateAddOn(binding, properties) }
        enter(binding, addOns, 0)
        return addOns.toMutableList()
    }

    @Deprecated("Use initPanelAddons(LifecycleOwner, AddOnEnv, Bundle, List<Class<out PanelAddOn>>) instead")
    override fun initPanelAddons(host: LifecycleOwner, env: AddOnEnv, args: Bundle, containerId: Int): MutableList<PanelAddOn> {
        return initPanelAddons(host, env, args, emptySet())
    }

    /** The add-on at index enters; its proceed lets the next one enter. */
    private fun enter(binding: AddOnBinding, addOns: List<PanelAddOn>, index: Int) {
        if (index >= addOns.size) return
        var proceeded = false
        addOns[index].onEnter(binding) {
            if (!proceeded) {
                proceeded = true
                enter(binding, addOns, index + 1)
            }
        }
    }

    override fun destroyPanelAddons(host: LifecycleOwner) {
        val gone = synchronized(installed) { installed.remove(host) } ?: return
        for (each in gone) {
            each.addOns.forEach { it.onExit(each.binding) }
            each.addOns.forEach { it.onDestroyAddOn() }
        }
    }

    override fun <T : PanelAddOn> findAddOn(host: LifecycleOwner, addOnType: Class<T>): T? {
        val lists = synchronized(installed) { installed[host]?.toList() } ?: return null
        return lists.flatMap { it.addOns }.firstOrNull { addOnType.isInstance(it) }?.let { addOnType.cast(it) }
    }

    override fun <T : PanelAddOn> findAddOnByLifecycle(host: LifecycleOwner, addOnType: Class<T>): T? {
        return findAddOn(host, addOnType)
    }

    override fun <T : PanelAddOn> findAddOn(token: Any, addOnType: Class<T>): T? {
        return installedOf(token).flatMap { it.addOns }.firstOrNull { addOnType.isInstance(it) }?.let { addOnType.cast(it) }
    }

    override fun changePanelAddonsEnvProperty(envToken: Any, propKey: String, propValue: Any) {
        changePanelAddonsEnvProperties(envToken, mapOf(propKey to propValue))
    }

    override fun changePanelAddonsEnvProperties(envToken: Any, props: Map<String, Any>) {
        for (each in installedOf(envToken)) {
            each.binding.env.properties.putAll(props)
            for ((key, value) in props) each.addOns.forEach { it.onEnvPropertiesChanged(key, value) }
        }
    }

    private fun installedOf(token: Any): List<Installed> = synchronized(installed) {
        installed.values.flatten().filter { it.binding.env.token == token }
    }

    companion object {
        private const val TAG = "PanelCommonService"
    }
}
