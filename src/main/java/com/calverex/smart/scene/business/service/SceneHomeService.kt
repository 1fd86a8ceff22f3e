/*
 * Declares the abstract scene-home contract that a concrete MicroService subclass must fulfil. It
 * covers an Int-valued event channel keyed by string, factories for the home and dashboard
 * fragments and for the dashboard view manager and view model, and entry points that take a
 * FragmentActivity or Context with a scene or device id. Callers see only these signatures, so how
 * observers are stored and what broadcastEvent delivers are left to the implementation. The add
 * and remove observer methods take the same eventKey and Observer pair, so a caller keeps its
 * observer reference to remove it later.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager

/**
 * Every member is abstract. Default arguments such as value = 0 on broadcastEvent and yOff = 0 on
 * showDropdownMenu belong to this declaration, because Kotlin overrides cannot restate defaults.
 */
abstract class SceneHomeService : MicroService() {
    /**
     * Save event notification
     */
    abstract fun addDataObserver(eventKey: String, observer: Observer<Int>)

    /**
     * send event
     */
    abstract fun broadcastEvent(eventKey: String, value: Int = 0)

    /**
     * Remove event notification
     */
    abstract fun removeDataObserver(eventKey: String, observer: Observer<Int>)

    /**
     * scene dashboard dpc fragment
     */
    @Deprecated(message = "unused", replaceWith = ReplaceWith(expression = "replace by dpc"))
    abstract fun providerSceneDashboardFragment(): Fragment

    /**
     * scene dashboard fragment view manager
     */
    abstract fun providerSceneDashboardManager(): ISceneDashboardViewManager

    /**
     * scene dashboard fragment view model
     */
    abstract fun providerSceneDashboardViewModel(
        mFragment: Fragment, mContext: Context
    ): ISceneDashboadViewModel

    /**
     * Synchronize the recommended card on the Home Dashboard
     */
    @Deprecated(message = "unused", replaceWith = ReplaceWith(expression = "replace by dpc"))
    abstract fun refreshDashboardRecommend()

    /**
     * scene home Fragment
     */
    abstract fun providerSceneHomeFragment(): Fragment

    abstract fun initSceneBusiness(activity: FragmentActivity)

    /**
     * None of the three parameters has a default, so every caller passes the activity, the scene
     * id and a source string.
     */
    abstract fun clickScene(activity: FragmentActivity, sceneId: String, source: String)

    /**
     * yOff defaults to 0, so callers that omit it pass 0, while hasTimer and anchorView must
     * always be given.
     */
    abstract fun showDropdownMenu(
        activity: FragmentActivity, sceneId: String, hasTimer: Boolean, anchorView: View, yOff: Int = 0
    )

    abstract fun clearCurEditScene(context: Context)

    /**
     * Unlike clickScene, source has a default here, so a caller may pass only the activity and the
     * scene id.
     */
    abstract fun validateExecuteData(activity: FragmentActivity, sceneId: String, source: String = "")

    /**
     * Receives a Fragment from the caller rather than returning one, unlike the provider methods
     * above.
     */
    abstract fun updateFragment(fragment: Fragment)

    /**
     * Start automation settings for specified device
     */
    abstract fun launchDeviceScenesActivity(
        context: Context, deviceId: String, groupId: String
    )

    /**
     * 跳转到场景详情
     */
    abstract fun launchSceneDetail(activity: FragmentActivity, sceneId: String)

    /**
     * Scene dashboard、home page、automation fragment ：some as lifecycle methods
     */
    abstract fun onTabEnter()

    /**
     * This is the counterpart of onTabEnter, so each entry into the tab has a matching leave hook.
     */
    abstract fun onTabLeave()

    /**
     * Navigate to the given scene sub tab
     */
    abstract fun navigateToSceneSubTab(subTabKey: String)

    /**
     * Consume pending sub-tab navigation if any
     */
    abstract fun consumePendingSceneSubTab()

    /**
     * SCENE_PULL_REFRESH is a String, so it fits the eventKey parameter of addDataObserver,
     * broadcastEvent and removeDataObserver.
     */
    companion object {
        /**
         * Pull-load data events
         */
        const val SCENE_PULL_REFRESH = "scene_pull_refresh"
    }
}
