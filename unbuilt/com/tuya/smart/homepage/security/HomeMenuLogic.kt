/*
 * Decides when the home menu's entrances (security, energy management, IPC preview, election
 * gateway) are re-checked, by calling the presenter with the current family id. A lazily built
 * family-id helper supplies that id and runs a full check whenever the family changes. On fragment
 * creation it subscribes to three home data streams. Each event cancels any pending message of its
 * kind and posts a new one two seconds later, so a burst of updates collapses into one check. The
 * handler then runs either the device-data check or the full check; both check methods do nothing
 * while the family id is 0.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.menu.api.AbsHomeMenuLogic
import com.tuya.smart.homepage.menu.api.HomePageMenuContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic

@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class HomeMenuLogic(private val fragment: Fragment, private val presenter: HomePageMenuContract.Presenter) : AbsHomeMenuLogic() {

    /**
     * Built on first use; its listener is registered in onFragmentOnCreate through addListener,
     * and a family switch runs the full entrance check.
     */
    private val familyIdLogic: SimpleFamilyIdLogic by lazy {
        SimpleFamilyIdLogic(fragment,
            object : OnFamilyChange {
                override fun onFamilyChange(familyId: Long) {
                    checkShowEntrance()
                }
            })
    }

    //自定义的Handler，用于2秒后刷新页面数据
    private val mHandler: Handler = object : Handler() {
        // What 0 means: device data arrived, so run the partial check plus the IPC preview; 1
        // means a device was added or removed, so run the full check. A Handler made without a
        // Looper binds to the looper of the thread that constructs it.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                //设备状态更新后，延迟2秒检查
                0 -> {
                    checkShowEntranceAfterLoadDeviceData()
                    // Runs after the guarded method returns and has no family-id guard of its own,
                    // so it is called even when the family id is 0.
                    presenter.checkIpcPreviewEntrance(familyIdLogic.familyId)
                }
                //其他Callback里的刷新
                1 -> checkShowEntrance()
            }
        }
    }

    /**
     * Null when the fragment does not implement the menu view contract; the as? cast never throws.
     */
    private var homeMenuView: HomePageMenuContract.View<*>? = fragment as? HomePageMenuContract.View<*>

    /**
     * Runs all four entrance checks for the current family. A family id of 0 means no family is
     * known, so nothing is checked and only a warning is logged.
     */
    private fun checkShowEntrance() {
        val familyId = familyIdLogic.familyId
        if (familyId != 0L) {
            presenter.checkHomeSecurityEntrance(
                familyId,
                null
            )
            presenter.checkHomeEnergyManagementEntrance(
                familyId,
                null
            )
            presenter.checkIpcPreviewEntrance(
                familyId
            )
            presenter.checkHomeElectionGatewayEntrance(
                familyId
            )
        } else {
            L.w(TAG, "not in current tab.")
        }
    }

    /**
     * A subset of checkShowEntrance: only energy management and election gateway are re-checked,
     * and nothing happens while the family id is 0.
     */
    fun checkShowEntranceAfterLoadDeviceData() {
        L.d(TAG, "checkShowEntranceAfterLoadDeviceData")
        val familyId = familyIdLogic.familyId
        if (familyId != 0L) {
            presenter.checkHomeEnergyManagementEntrance(
                familyId,
                null
            )
            presenter.checkHomeElectionGatewayEntrance(
                familyId
            )
        }
    }

    /**
     * Registers the family listener first, then the data observers. If the common logic service
     * cannot be found, the ?. calls skip every observer and only family changes trigger checks.
     */
    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        familyIdLogic.addListener()
        val service =
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                AbsHomeCommonLogicService::class.java.name
            )

        //监听首页设备状态的变化
        service?.addDataObserver(
            "home_data",
            fragment,
            Observer<HomeDataWrapper> { homeDataWrapper ->
                L.d(TAG, "onDevicesReady")
                // Remove before resend: three home_data events 500 ms apart leave only the last
                // message, which fires 2000 ms after it, so one check runs instead of three.
                mHandler.removeMessages(0)
                //延迟2秒
                mHandler.sendEmptyMessageDelayed(0, 2000)
            })

        //家庭收到设备添加事件时，会收到回调，此时需求辅助刷新刷新入口
        service?.addDataObserver(
            "home_device_add",
            fragment,
            Observer<Int> {
                L.d(TAG, "onDevicesAdd")
                // Add and remove events share message 1, so an add followed by a remove within two
                // seconds still yields a single full check.
                mHandler.removeMessages(1)
                //延迟2秒
                mHandler.sendEmptyMessageDelayed(1, 2000)
            })

        //家庭收到设备移除事件时，会收到回调，此时需求辅助刷新刷新入口
        service?.addDataObserver(
            "home_device_remove",
            fragment,
            Observer<String> {
                L.d(TAG, "onDeviceRemoved, devId: $it")
                mHandler.removeMessages(1)
                //延迟2秒
                mHandler.sendEmptyMessageDelayed(1, 2000)
            })
    }

    /**
     * On resume only the security entrance is re-checked, and only when a family id is known.
     */
    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnResume")
        //check btn, need a family id
        val familyId = familyIdLogic.familyId
        if (familyId != 0L) {
            presenter.checkHomeSecurityEntrance(familyId, null)
        }
    }

    /**
     * Tab changes are only logged here; they trigger no checks.
     */
    override fun onTabEnter(activity: Activity?) {
        L.d(TAG, "onTabEnter")
    }

    override fun onTabLeave(activity: Activity?) {
        L.d(TAG, "onTabLeave")
    }

    companion object {
        private val TAG = HomeMenuLogic::class.java.simpleName
    }
}
