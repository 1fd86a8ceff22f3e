/*
 * Gives a home screen one energy-management handle built around a single presenter. The
 * constructor builds the presenter from the fragment's lifecycle, a thread-pool use-case handler
 * and a view decorator. The entrance check and the navigation call only forward to that presenter.
 * provideHomeEnergyManagerLogic hands the same presenter to a new home-fragment logic object.
 */
package com.tuya.smart.homepage.energymagager

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.calverex.smart.arch.clean.UseCaseHandler
import com.calverex.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymanagement.EnergyManagementHomeFragmentLogic
import com.tuya.smart.homepage.energymanagement.EnergyManagementPresenter
import com.tuya.smart.homepage.energymanagement.ViewDecorator

/**
 * EnergyManagementPlugin
 *
 *
 * 能量管理功能的 API 一览：
 *
 *
 * 0、获取能量管理的静态入口：
 * [EnergyManagementServiceImpl.obtain]
 *
 *
 * 1、第一步，查询是否支持能量管理，同时处理对应回调函数：
 * [EnergyManagementPlugin.checkHomeEnergyManagementEntrance]
 *
 *
 * 2、第二步，为能量管理的入口 View 设置点击事件：
 * [EnergyManagementPlugin.gotoHomeEnergyManagement]
 *
 *
 * 注意，以上 2 个函数都需要调用，才能有完整的功能。
 *
 *
 * 在首页中显示状态切换的视图的示例可见：[EnergyManagementHomeFragmentLogic], 实现过程可见 [EnergyManagementServiceImpl.onEnergyManagementIconVisibilityChange]
 *
 */
@Deprecated(message = "此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class EnergyManagementPlugin(context: Context, fragment: Fragment) : EnergyManagementApi {

    companion object {
        /**
         * Log tag from the class's simple name; the !! only asserts that the Java call's
         * platform-typed result is non-null.
         */
        private val TAG = EnergyManagementPlugin::class.java.getSimpleName()!!
    }

    /**
     * Assigned once in init and never cleared afterwards, so the safe calls below always reach a
     * presenter and the !! in provideHomeEnergyManagerLogic does not throw.
     */
    private var mPresenter: EnergyManagementContract.Presenter? = null

    init {
        L.d(TAG, "Construct EnergyManagementPlugin.")

        // The safe cast gives null when the fragment does not implement the contract's View, and
        // that null is what the decorator receives.
        val viewDecorator: ViewDecorator = ViewDecorator(context, fragment as? EnergyManagementContract.View)
        // The fragment's lifecycle, not the plugin's, is what the presenter observes.
        mPresenter = EnergyManagementPresenter(fragment.lifecycle,
            UseCaseHandler.get(UseCaseThreadPoolScheduler()),
            viewDecorator)

    }

    override fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?) {
        L.v(TAG, "checkHomeEnergyManagementEntrance.")
        // The listener may be null and is passed on unchanged; any result comes back through it,
        // not as a return value.
        mPresenter?.checkHomeEnergyManagementEntrance(homeId, listener)
    }

    override fun gotoHomeEnergyManagement(context: Activity) {
        L.v(TAG, "gotoHomeEnergyManagement.")
        // The Activity is passed straight through, so the presenter starts navigation from the
        // caller's screen.
        mPresenter?.gotoHomeEnergyManagement(context)
    }

    @Deprecated(message = "things aren't meant to be.")
    override fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        L.d(TAG, "TODO")
    }

    @Deprecated(message = "things aren't meant to be.")
    override fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        L.d(TAG, "TODO")
    }

    override fun provideHomeEnergyManagerLogic(fragment: Fragment?): EnergyManagementHomeFragmentLogic {
        // Each call makes a new logic object, but all of them share this plugin's one presenter.
        return EnergyManagementHomeFragmentLogic(fragment, mPresenter!!)
    }
}
