/*
 * Registered as the implementation of the abstract energy-management service, it decides whether a
 * fragment may get an energy-management handle. Support comes from a local boolean resource, which
 * is the fallback value for a PackConfig lookup under the same key. When support is off, or the
 * fragment is unusable, obtain returns null. Otherwise it builds a fresh plugin on every call.
 * Separately, the service keeps a list of icon-visibility listeners and passes each visibility
 * change to all of them, independent of any plugin it has handed out.
 */
package com.tuya.smart.homepage.energymagager

import androidx.fragment.app.Fragment

import com.calverex.smart.android.common.utils.L
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuya.smart.tymodule_annotation.TYService

import java.util.ArrayList

@Deprecated(message = "此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
@TYService("com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService")
class EnergyManagementServiceImpl : AbsEnergyManagementService() {

    companion object {
        private val TAG = EnergyManagementServiceImpl::class.java.getSimpleName()!!
        /**
         * The same key names the local resource, the PackConfig entry and the log messages.
         */
        private const val CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT = "is_energy_support"
    }

    /**
     * Holds listeners in registration order; the check in register keeps each one in the list at
     * most once.
     */
    private val energyManagementIconVisibilityListeners: MutableList<VisibilityListener>

    init {
        energyManagementIconVisibilityListeners = ArrayList()
    }

    override fun obtain(fragment: Fragment): EnergyManagementApi? {
        L.v(TAG, "obtain with fragment.")

        //1、首先在本地配置文件中获取 是否支持能量管理
        val isEnergyManagementSupports: Boolean = fragment.resources.getBoolean(R.bool.is_energy_support)
        L.w(TAG, "LocalConfig $CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT: $isEnergyManagementSupports")
        //2、然后在 packConfig 中获取 是否支持能量管理
        val isSupport = PackConfig.getBoolean(CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT, isEnergyManagementSupports)
        L.w(TAG, "PackConfig, $CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT: $isSupport")

        //3、判断，无法获取，直接传入出去。
        //调用方，得到是NULL对象，可判定：无法提供 EnergyManagement 的能力。
        if (!isSupport) {
            L.w(TAG, "Can't obtain  EnergyManagementApi, $CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT: $isSupport")
            return null
        }

        //Note that: isSupport always is TRUE.

        //4、使用前先检查当前 Fragment 是否处于可用状态
        //如果不可用，直接返回空对象，调用方会收到空对象，即无此功能。
        if (fragment.context == null || !fragment.isAdded || fragment.isDetached) {
            return null
        }

        val appCtx = fragment.requireContext()
        // Nothing is cached, so two obtain calls on the same fragment produce two plugins with
        // separate presenters.
        return EnergyManagementPlugin(appCtx, fragment)
    }


    override fun onEnergyManagementIconVisibilityChange(visibility: Int) {
        for (listener in energyManagementIconVisibilityListeners) {
            // Listeners run in registration order; an exception from one is logged, and the rest
            // still receive the same visibility value.
            try {
                listener.onVisibilityChanged(visibility)
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    override fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        // Equality-based check, so registering the same listener twice still yields one callback
        // per change.
        if (!energyManagementIconVisibilityListeners.contains(listener)) {
            energyManagementIconVisibilityListeners.add(listener)
        }
    }

    override fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        // Removing an absent listener does nothing; since register blocks duplicates, remove drops
        // the only matching entry.
        if (energyManagementIconVisibilityListeners.contains(listener)) {
            energyManagementIconVisibilityListeners.remove(listener)
        }
    }
}
