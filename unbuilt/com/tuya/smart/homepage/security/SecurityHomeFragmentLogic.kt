/*
 * Re-checks the home security entrance when the family changes, but only while the home tab is
 * selected. The tab flag starts from the view's own answer in init and then follows onTabEnter and
 * onTabLeave. The trigger service looked up in init is used only on destroy, to unregister this
 * object's lifecycle and tab listeners.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.security.api.AbsHomeSecurityLogic
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class SecurityHomeFragmentLogic(
    fragment: Fragment?,
    private val presenter: SecurityContract.Presenter
) : AbsHomeSecurityLogic() {
    private var homepageTriggerService: AbsHomepageTriggerService? = null
    private var securityView: SecurityContract.View<*>? = fragment as? SecurityContract.View<*>
    private var homeTabSelected = false

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        // The helper is not stored anywhere and lives on only through the listener it registers. A
        // change to family 0, or any change while the tab is not selected, is ignored.
        SimpleFamilyIdLogic(fragment, object : OnFamilyChange {
            override fun onFamilyChange(familyId: Long) {
                if (homeTabSelected && familyId != 0L) {
                    presenter.checkHomeSecurityEntrance(familyId, null)
                }
            }
        }).addListener()
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        homepageTriggerService?.unregisterLifecycleListener(this)
        homepageTriggerService?.unregisterTabChangedListener(this)
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {}
    override fun onTabEnter(activity: Activity?) {
        L.d(TAG, "onTabEnter")
        homeTabSelected = true
    }

    override fun onTabLeave(activity: Activity?) {
        L.d(TAG, "onTabLeave")
        homeTabSelected = false
    }

    companion object {
        private val TAG = SecurityHomeFragmentLogic::class.java.simpleName
    }

    /**
     * Runs after the property initializers above, so securityView is already assigned when it is
     * logged and queried.
     */
    init {
        homepageTriggerService =
            MicroContext.findServiceByInterface<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
        L.d(TAG, "securityView: $securityView")
        // The != false test gives true when securityView is null or answers true; it is false only
        // when the view reports the tab as not selected.
        homeTabSelected = securityView?.doesHomeTabSelected() != false
    }
}
