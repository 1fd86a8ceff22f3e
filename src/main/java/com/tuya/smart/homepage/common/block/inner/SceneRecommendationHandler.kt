/*
 * Logic block that records a device id from the bundle given to run, asks the recommend service to
 * match scenes, and notifies deviceAdd. Its lazily built SceneRecommendManager is touched in init,
 * so it is created at once and sets deviceAdd to itself. Later the manager calls
 * showDeviceSceneRecommendation, which loads recommendation data for the stored id. A
 * "home_device_click" observer clears the id, so a manual click cancels any pending
 * recommendation.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.presenter.IDeviceAdd
import com.tuya.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.util.MicroServiceUtil

class SceneRecommendationHandler(
    private val activity: Activity,
    private val fragment: Fragment,
    private val visibleContainer: VisibleContainer
) : BaseLogicBlock(fragment, "DevControlPanelEventModel") {

    private val tag = SceneRecommendationHandler::class.java.simpleName

    private val manager by lazy {
        SceneRecommendManager(visibleContainer, fragment, this)
    }

    var deviceAdd: IDeviceAdd? = null
    /**
     * Null after each show attempt and after a manual click.
     */
    var lastDeviceId: String? = null

    init {
        fragment.lifecycle.addObserver(manager)
        val service =
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
        service?.addDataObserver<Any>("home_device_click", fragment) {
            log(tag, "manual click, clear device id")
            lastDeviceId = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The manager is removed as an observer after super.onDestroy, which matches the observer
        // that init added to the fragment lifecycle.
        owner.lifecycle.removeObserver(manager)
    }

    override fun run(bundle: Bundle?) {
        log(tag, "matchScene:" + bundle?.getString("_gwId_"))
        MicroServiceUtil.getRecommendService()?.matchScene(activity)
        // Null when the bundle or its "_gwId_" entry is missing, and then the show call later does
        // nothing.
        lastDeviceId = bundle?.getString("_gwId_")
        deviceAdd?.onDeviceAdd(lastDeviceId)
    }

    fun showDeviceSceneRecommendation(listener: ILoadDataListener?) {
        if (lastDeviceId != null) {
            log(tag, "showDeviceSceneRecommendation:" + lastDeviceId)
            MicroServiceUtil.getRecommendService()
                ?.loadRecommendData(activity, lastDeviceId!!, listener)
        }
        // Cleared even when there was no id or no recommend service, so a failed attempt is never
        // retried.
        lastDeviceId = null
    }

    override fun priority(): Int = 0

}
