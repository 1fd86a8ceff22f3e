package com.calverex.smart.family.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.family.room.bussines.ipcService
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The room settings page's data, shared by its fragments (the page's activity scopes it): the
 * family's rooms by tag, the room's devices and scenes, its name, its removal and its video switch.
 * Results are posted, so they may come from any thread.
 */
class RoomSettingViewModel : ViewModel() {
    var homeId = 0L

    var roomId = 0L

    val allRoomLsit = MutableLiveData<List<RoomGroupBean>>()

    val updateRoomNameSuccess = SingleLiveEvent<String>()

    val roomInfoBean = MutableLiveData<RoomInfoBean>()

    val requestRoomsFail = SingleLiveEvent<String?>()

    val requestActionFail = SingleLiveEvent<String?>()

    val requestActionSuccess = SingleLiveEvent<Int>()

    val deleteRoomSuccess = SingleLiveEvent<Long>()

    private val business by lazy { RoomSettingBusiness() }

    private val familyService by lazy { serviceOf(AbsFamilyService::class) }

    fun getDeviceName(devId: String): String? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.name

    fun getRoomConfig(homeId: Long, roomId: Long) {
        this.homeId = homeId
        this.roomId = roomId
        val home = familyService?.homeProxy?.getThingHome(homeId) ?: ThingHomeSdk.newHomeInstance(homeId)
        home.queryRoomDevSceneList(roomId, object : IThingResultCallback<RoomInfoBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                requestRoomsFail.postValue(errorMessage)
            }

            override fun onSuccess(result: RoomInfoBean?) {
                roomInfoBean.postValue(result ?: RoomInfoBean())
            }
        })
    }

    fun getRoomList() {
        business.getRoomGroupList(homeId, object : Business.ResultListener<ArrayList<RoomGroupBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RoomGroupBean>?, apiName: String?) {
                requestRoomsFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RoomGroupBean>?, apiName: String?) {
                allRoomLsit.postValue(bizResult ?: arrayListOf())
            }
        })
    }

    fun updateRoomName(roomId: Long, name: String) {
        ThingHomeSdk.newRoomInstance(roomId).updateRoom(name, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                requestActionFail.postValue(error)
            }

            override fun onSuccess() {
                updateRoomNameSuccess.postValue(name)
                getRoomList()
            }
        })
    }

    fun removeRoom(roomId: Long) {
        business.removeRoom(homeId, roomId, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                deleteRoomSuccess.postValue(roomId)
            }
        })
    }

    /** Files the room under a new tag of the given name, taking it out of its current one. */
    fun addRoomToNewRoomTag(roomId: Long, currentTagId: Long, name: String) {
        business.addRoomTag(homeId, name, object : Business.ResultListener<RoomGroupBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: RoomGroupBean?, apiName: String?) {
                requestActionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: RoomGroupBean?, apiName: String?) {
                val groups = allRoomLsit.value.orEmpty()
                val data = groups.associate { group ->
                    group.roomGroupId.toString() to group.rooms.map { it.roomId.toString() }.filter {
                        group.roomGroupId != currentTagId || it != roomId.toString()
                    }
                }.toMutableMap()
                data[bizResult!!.roomGroupId.toString()] = listOf(roomId.toString())
                val tags = groups.filter { it.roomGroupId != 0L }.map { it.roomGroupId.toString() } + bizResult.roomGroupId.toString()
                updateRoomTag(tags, data)
            }
        })
    }

    /** Saves the tags' order (tags, without tag 0) and each tag's rooms (data: tag id -> room ids). */
    fun updateRoomTag(tags: List<String>, data: Map<String, List<String>>) {
        business.sortRoomWithTag(homeId, tags, data, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionSuccess.postValue(RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG)
                getRoomList()
            }
        })
    }

    /**
     * The room's video devices and video switch are kept in the preferences, where the family's
     * room service (FamilyRoomChooseService) reads them: the stored device list is one entry.
     */
    fun getRoomVideoBindDevList(roomId: Long): List<String> =
        PreferencesUtil.getString(KEY_VIDEO_DEVICES + roomId).let { if (it.isNullOrEmpty()) emptyList() else listOf(it) }

    /** The camera the room's video view plays, chosen on the room's video page. */
    fun setRoomVideoBindDev(roomId: Long, devId: String) {
        PreferencesUtil.set(KEY_VIDEO_DEVICES + roomId, devId)
    }

    /** The video devices of a smart home: its devices, in the home's order, that the camera service takes for cameras. */
    fun getSmartVideoBindDevList(): List<String> =
        ThingHomeSdk.getDataInstance().getHomeBean(homeId)?.deviceList.orEmpty().map { it.devId }
            .filter { ipcService?.isIpcDevice(it) == true || ipcService?.hasIpcCapacity(it) == true }

    /** A room without a stored switch shows its video view. */
    fun isOpenRoomVideoView(roomId: Long): Boolean = PreferencesUtil.getBoolean(KEY_VIDEO_SWITCH + roomId, true)

    fun setRoomVideoViewSwitch(checked: Boolean) {
        PreferencesUtil.set(KEY_VIDEO_SWITCH + roomId, checked)
        requestActionSuccess.postValue(ACTION_ROOM_SETTING_VIDEO_SWITCH)
    }

    companion object {
        const val ACTION_ROOM_SETTING_VIDEO_SWITCH = 10
        private const val KEY_VIDEO_SWITCH = "room_setting_video_switch_"
        private const val KEY_VIDEO_DEVICES = "room_setting_video_devlist_"
    }
}
