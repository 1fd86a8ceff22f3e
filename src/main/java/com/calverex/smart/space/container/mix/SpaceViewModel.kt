/*
 * Reloads one room's space panel from the cloud whenever notifyDevicesChanged is called, and
 * publishes it through spacePanel. Each call launches a coroutine in viewModelScope that asks
 * SpaceRepository for the panels of this spaceId, passing the single room id as a decimal string.
 * The listener keeps only the first panel returned. A failure is logged and leaves spacePanel as
 * it was.
 */
package com.calverex.smart.space.container.mix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * A room's space page model (written from RoomDevicesRefreshBlock): the room's space panel, loaded
 * again from the cloud each time the room's devices change.
 */
class SpaceViewModel(private val spaceId: Long, private val roomId: Long) : ViewModel(), ISpaceViewModel {
    /**
     * Null after a success that returned a null or empty list. A failure does not touch it, so
     * observers keep the last panel.
     */
    val spacePanel = MutableLiveData<SpacePanelBean?>()

    override fun notifyDevicesChanged() {
        // Calls are not merged: two quick device changes start two requests, and whichever
        // succeeds last sets spacePanel.
        viewModelScope.launchDataLoad {
            SpaceRepository.getInstance(SpaceBusiness()).getSpacePanel(spaceId, listOf(roomId.toString()),
                object : Business.ResultListener<ArrayList<SpacePanelBean>> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<SpacePanelBean>?, apiName: String?) {
                        SpaceLogUtil.i("SpaceViewModel>>>notifyDevicesChanged>>>onFailure:${bizResponse?.errorMsg}")
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<SpacePanelBean>?, apiName: String?) {
                        // Only the first panel counts because just one room id was sent. For
                        // example, a result of [] sets null, and [a, b] sets a.
                        spacePanel.value = bizResult?.firstOrNull()
                    }
                })
        }
    }
}
