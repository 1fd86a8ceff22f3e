/*
 * Binds a room settings screen to its view model. The init block subscribes the fragment's
 * lifecycle to the view model's live data and pushes room name, tag, room details, errors and page
 * closing into the view. Public methods forward user actions to the view model. The room info
 * request and the video switch show the loading dialog first, and the matching success or failure
 * observers hide it again. getVideoDeviceList picks at most one camera device ID for the room's
 * video view, filtered by the camera service's blacklist, and two helpers open the room's device
 * and scene pages through the URL router.
 */
package com.calverex.smart.family.room.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.room.bussines.isSmartHome
import com.calverex.smart.family.room.bussines.supportVideo
import com.calverex.smart.family.room.iview.IRoomSettingFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.panel.api.AbsCameraBizService

class RoomSettingPresenter(context: Fragment, view: IRoomSettingFragment, viewModel: RoomSettingViewModel) : BasePresenter() {

    val context: Fragment = context

    val view: IRoomSettingFragment = view

    val viewModel: RoomSettingViewModel = viewModel

    /**
     * Tag ID of the current room, written only by the room list observer; it stays 0 until a list
     * containing viewModel.roomId arrives.
     */
    private var currentTagId: Long = 0

    val devicePlugin: IThingDevicePlugin by lazy { PluginManager.service(IThingDevicePlugin::class.java) }
    /**
     * When no camera service is registered, every blacklist test reads as not blacklisted, and
     * getDefaultIpcDevice finds nothing because its IPC checks fail.
     */
    val ipcService: AbsCameraBizService? by lazy { serviceOf(AbsCameraBizService::class) }

    init {

        // The fragment is the lifecycle owner, so callbacks stop when it is destroyed. The loop
        // does not stop at the first match, so if several groups list the room, the last group's
        // name, tag name and tag ID win.
        this.viewModel.allRoomLsit.observe(context, Observer {
            for (item in it) {
                val roombean = item.rooms.firstOrNull { it.roomId == viewModel.roomId }
                roombean?.let { name ->
                    view.updateRoomName(name.roomName)
                    view.updateRoomTagName(name.tagName)
                    currentTagId = name.tagId
                }
            }
            // A missing whole-house service counts as not pro mode.
            val isWholeHouseProMode = serviceOf(AbsWholeHouseService::class)?.isWholeHouseProMode() ?: false
            // The tag row is hidden only when the list has at most one entry and pro mode is off;
            // for example, one entry without pro mode hides it, while two entries show it.
            if (it.size <= 1 && !isWholeHouseProMode) {
                view.showRoomTagItem(false)
            } else {
                view.showRoomTagItem(true)
            }
        })

        this.viewModel.updateRoomNameSuccess.observe(context, Observer {
            view.updateRoomName(it)
        })

        // Hides the dialog shown by getRoomInfo before handing the room details to the view.
        this.viewModel.roomInfoBean.observe(context, Observer {
            view.hideLoadingDialog()
            this@RoomSettingPresenter.view.updateData(it)
        })

        this.viewModel.requestRoomsFail.observe(context, Observer {
            view.hideLoadingDialog()
            it?.let { view.showErrorMsg(it) }
        })

        // Action failures also end the loading shown by saveVideoSwitch; a null message hides the
        // dialog without showing an error.
        this.viewModel.requestActionFail.observe(context, Observer {
            view.hideLoadingDialog()
            it?.let { view.showErrorMsg(it) }
        })

        this.viewModel.deleteRoomSuccess.observe(context, Observer {
            view.hideLoadingDialog()
            view.closePage()
            L.d("RoomSettingPresenter", "deleteRoomSuccess")
        })

        this.viewModel.requestActionSuccess.observe(context, Observer {
            view.hideLoadingDialog()
            // 10: room video switch action
            if (it == 10) {
                L.d("RoomSettingPresenter", "ACTION_ROOM_SETTING_VIDEO_SWITCH")
            }
        })
    }

    fun getDeviceName(devId: String): String? {
        return viewModel.getDeviceName(devId)
    }

    fun getRoomInfo(homeId: Long, roomId: Long) {
        view.showLoadingDialog()
        viewModel.getRoomConfig(homeId, roomId)
    }

    fun getRoomList() {
        viewModel.getRoomList()
    }

    /**
     * Returns a list with zero or one device ID, and it is empty when the home does not support
     * video. Smart homes keep the order of the view model's smart video list, while other homes
     * use the room's entries sorted by displayOrder. Both keep only IDs also bound to roomId and
     * not blacklisted, then fall back when none survive. Example: bound [B, A], smart list [A, B,
     * C], A blacklisted, gives [B].
     */
    fun getVideoDeviceList(roomId: Long, data: RoomInfoBean): ArrayList<String> {
        var bindIPCList = ArrayList<String>()

        //先将关联的IPC设备ID列表过滤无效的ID
        if (supportVideo(viewModel.homeId)) {
            // 支持视频回看的家庭
            var roomVideoDeviceList = ArrayList(viewModel.getRoomVideoBindDevList(roomId))

            // 智慧家庭
            if (isSmartHome(viewModel.homeId)) {
                val smartRoomVideoDeviceList: List<String> = viewModel.getSmartVideoBindDevList()
                if (roomVideoDeviceList.isNotEmpty()) {
                    for (item in smartRoomVideoDeviceList) {
                        // TextUtils.equals compares by content and treats two nulls as equal.
                        if (roomVideoDeviceList.any { TextUtils.equals(it, item) }) {
                            val isBlacklisted = ipcService?.isIpcCameraBlacklisted(item) == true
                            if (!isBlacklisted) {
                                bindIPCList.add(item)
                            }
                        }
                    }
                }
                // 关联的设备全部都是无效设备，则选择一个默认取智慧家庭第一个IPC 设备
                if (bindIPCList.isEmpty()) {
                    // This fallback ignores the room binding: it takes the first smart-list device
                    // that is not blacklisted, or nothing if all are.
                    val defaultDevice = smartRoomVideoDeviceList.firstOrNull {
                        ipcService?.isIpcCameraBlacklisted(it) != true
                    }
                    defaultDevice?.let { bindIPCList.add(it) }
                }
            } else {
                if (roomVideoDeviceList.isNotEmpty()) {
                    // A null deviceSortList skips this loop, so the fallback below decides the
                    // result.
                    data.deviceSortList?.sortedBy { it.displayOrder }?.forEach {
                        if (roomVideoDeviceList.any { deviceId -> TextUtils.equals(deviceId, it.bizId) }) {
                            val isBlacklisted = ipcService?.isIpcCameraBlacklisted(it.bizId) == true
                            if (!isBlacklisted) {
                                bindIPCList.add(it.bizId)
                            }
                        }
                    }
                }
                // 关联的设备全部都是无效设备
                // 判断当前房间内设备列表第一个满足条件IPC 设备
                if (bindIPCList.isEmpty()) {
                    // If no entry in data qualifies, the result stays empty.
                    getDefaultIpcDevice(data)?.let {
                        bindIPCList.add(it.bizId)
                    }
                }
            }
        }

        val selectedIpcIdList = ArrayList<String>()
        // Only the first candidate is kept, so list order decides the selection.
        if (bindIPCList.isNotEmpty()) {
            // 如果存在选择的IPC 设备，则取第一个
            selectedIpcIdList.add(bindIPCList[0])
        }

        return selectedIpcIdList
    }

    /**
     * Scans entries by ascending displayOrder for the first with bizType 6 that the device plugin
     * knows, that the camera service reports as an IPC or as having IPC capacity, and that is not
     * blacklisted. Returns null for a null bean, a null sort list or no match.
     */
    private fun getDefaultIpcDevice(roomInfoBean: RoomInfoBean?): RoomInfoBean.DeviceOrGroupInRoom? {
        if (roomInfoBean == null) {
            return null
        }
        return roomInfoBean.deviceSortList?.sortedBy { it.displayOrder }?.firstOrNull {
            // bizType 6: device entry
            if (it.bizType == 6 && devicePlugin.getThingDeviceDataInstance().getDeviceBean(it.bizId) != null) {
                if (ipcService?.isIpcDevice(it.bizId) == true || ipcService?.hasIpcCapacity(it.bizId) == true) {
                    ipcService?.isIpcCameraBlacklisted(it.bizId) != true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    fun goToRoomDevPage(context: Context, roomId: Long, roomName: String) {
        // homeId comes from the view model, not a parameter; the bundle must be assigned before
        // UrlRouter.execute reads the builder.
        var primaryDevUrlBuilder = UrlBuilder(context, "room_setting_dev")
        var bundle = Bundle()
        bundle.putLong("homeId", viewModel.homeId)
        bundle.putLong("roomId", roomId)
        bundle.putString("roomName", roomName)
        primaryDevUrlBuilder.params = bundle
        primaryDevUrlBuilder.requestCode = 201
        UrlRouter.execute(primaryDevUrlBuilder)
    }

    fun goToRoomScenePage(context: Context, roomId: Long, roomName: String) {
        // Uses the same keys and request code 201 as goToRoomDevPage.
        var roomSceneUrlBuilder = UrlBuilder(context, "room_setting_scene")
        var sceneParams = Bundle()
        sceneParams.putLong("roomId", roomId)
        sceneParams.putLong("homeId", viewModel.homeId)
        sceneParams.putString("roomName", roomName)
        roomSceneUrlBuilder.requestCode = 201
        roomSceneUrlBuilder.params = sceneParams
        UrlRouter.execute(roomSceneUrlBuilder)
    }

    fun isOpenRoomVideoView(roomId: Long): Boolean {
        return viewModel.isOpenRoomVideoView(roomId)
    }

    /**
     * No loading dialog is shown here; the deleteRoomSuccess observer closes the page on success.
     */
    fun removeRoom(roomId: Long) {
        viewModel.removeRoom(roomId)
    }

    fun saveVideoSwitch(checked: Boolean) {
        // The loading shown here is hidden by the requestActionSuccess or requestActionFail
        // observer.
        view.showLoadingDialog()
        viewModel.setRoomVideoViewSwitch(checked)
    }

    fun updateRoomName(roomId: Long, name: String) {
        viewModel.updateRoomName(roomId, name)
    }

    /**
     * Reflects the latest room list received; 0 before one has loaded or if the room is absent.
     */
    fun getCurrentTagId() = currentTagId
}
