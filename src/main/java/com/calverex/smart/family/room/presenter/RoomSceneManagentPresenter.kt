/*
 * Drives the room scene management screen: each public call shows a loading dialog and asks the
 * view model to load or save, and observers registered at construction hide that dialog when a
 * result arrives. Loaded rules are split into the room's own scenes and the remaining ones it can
 * add. An action success code of 20 closes the page, and a failure shows its message.
 */
package com.calverex.smart.family.room.presenter

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.room.iview.IRoomSceneManagentView
import com.calverex.smart.family.room.viewmodel.RoomSceneManagentViewModel
import com.calverex.smart.home.sdk.bean.RoomInfoBean

class RoomSceneManagentPresenter(
        val context: Activity,
        val view: IRoomSceneManagentView,
        val viewModel: RoomSceneManagentViewModel
) : BasePresenter() {

    init {
        // The context must also be a LifecycleOwner or this cast throws; every observer is tied to
        // that lifecycle.
        viewModel.allSceneRuleList.observe(context as LifecycleOwner, Observer {
            view.hideLoadingDialog()
            val allRuleList = it
            // Room rules are read from roomInfoBean when the full list arrives, so a missing bean
            // or rule list counts as empty.
            val mySceneList = (viewModel.roomInfoBean.value)?.run {
                this.ruleList
            } ?: ArrayList()
            // Only offer the scenes that are not already in the room
            val toShowRuleList = if (mySceneList.isNullOrEmpty()) {
                allRuleList
            } else {
                // Example: rules A, B, C with room rules B leave A and C to offer.
                allRuleList.filter {
                    mySceneList.find { inner -> inner.ruleId == it.ruleId }.run {
                        this == null
                    }
                }
            }
            view.updateData(mySceneList!!, toShowRuleList)
        })

        viewModel.requestRoomsFail.observe(context, Observer {
            view.hideLoadingDialog()
        })

        viewModel.requestActionSuccess.observe(context, Observer {
            view.hideLoadingDialog()
            when(it) {
                // Other codes only hide the dialog.
                20 -> { view.closePage() }
                else -> {}
            }
        })

        viewModel.requestActionFail.observe(context, Observer {
            view.hideLoadingDialog()
            it?.let { newNotNullContainer ->
                view.showErrorMsg(newNotNullContainer)
            }
        })
    }

    fun getRoomSceneList(
            homeId: Long,
            roomId: Long) {
        view.showLoadingDialog()
        viewModel.getRoomConfig(homeId, roomId)
    }

    fun saveRoomSceneList(
            homeId: Long,
            roomId: Long,
            ruleList: List<RoomInfoBean.SceneInRoom>
    ) {
        view.showLoadingDialog()
        viewModel.saveRoomSceneList(homeId, roomId, ruleList)
    }
}
