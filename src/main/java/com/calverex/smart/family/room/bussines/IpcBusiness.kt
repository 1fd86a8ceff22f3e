/*
 * Turns two callback-based room lookups into suspend functions, and each callback resumes its
 * coroutine once with a ResultInfo. getRoomConfig asks the family service's home for the room's
 * devices and scenes. getVideoDevIds reads the room's space panel. From it, it takes the
 * show-video flag and the hidden-video string, and it finds the devices placed in the panel's
 * video area that are cameras or have camera capability. The space service is looked up lazily
 * here, and the family and camera services come from IpcBusinessKt.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.utils.logHomeRoom
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.service.AbsSpaceService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IpcBusiness {

    /**
     * The lookup runs once, on first use, and its result may be null.
     */
    private val spaceService: AbsSpaceService? by lazy {
        serviceOf(AbsSpaceService::class)
    }

    suspend fun getRoomConfig(homeId: Long, roomId: Long) =
        suspendCoroutine<ResultInfo> { cot ->
            mAbsFamilyService?.homeProxy?.getThingHome(homeId)?.queryRoomDevSceneList(
                roomId,
                object : IThingResultCallback<RoomInfoBean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        "IpcBusiness getRoomConfig error".logHomeRoom()
                        // A null error message is passed through unchanged.
                        cot.resume(ResultInfo.ErrorResultInfo(errorMessage))
                    }

                    override fun onSuccess(result: RoomInfoBean?) {
                        "IpcBusiness getRoomConfig success".logHomeRoom()
                        cot.resume(ResultInfo.RoomConfigResultInfo(result))
                    }
                }) ?: cot.resume(ResultInfo.ErrorResultInfo(null))
        }

    suspend fun getVideoDevIds(homeId: Long, roomId: Long) =
        suspendCoroutine<ResultInfo> { cot ->
            if (spaceService != null) {
                // The room id is sent as a one-element list of strings.
                spaceService?.getSpacePanel(homeId, arrayListOf(roomId.toString()),
                    object : Business.ResultListener<ArrayList<SpacePanelBean>> {
                        override fun onFailure(
                            bizResponse: BusinessResponse?,
                            bizResult: ArrayList<SpacePanelBean>?,
                            apiName: String?
                        ) {
                            "IpcBusiness getVideoDevIds error".logHomeRoom()
                            // If the response itself is null, the error message is null.
                            cot.resume(ResultInfo.ErrorResultInfo(bizResponse?.errorMsg))
                        }

                        override fun onSuccess(
                            bizResponse: BusinessResponse?,
                            bizResult: ArrayList<SpacePanelBean>?,
                            apiName: String?
                        ) {
                            "IpcBusiness getVideoDevIds success".logHomeRoom()
                            // Only the first panel returned is read, and any others are ignored.
                            val spacePanelBean = bizResult?.firstOrNull()
                            val roomConfig = spacePanelBean?.appUserRoomConfig?.roomConfig
                            // When the room has no config, video is shown, and the hidden-device
                            // value falls back to the literal string "[]", which is passed on
                            // without being parsed.
                            val isShowVideo = roomConfig?.isShowVideo ?: true
                            val hideVideoDevs = roomConfig?.room_video_dev ?: "[]"
                            val spacePanelLayoutAbilities =
                                spacePanelBean?.spacePanelInfo?.abilities
                            // Collects the instance ids of abilities inside areas whose code is
                            // "video". Areas [video: a1, a2; other: a3] give [a1, a2], and null or
                            // empty ids are dropped.
                            val videoAreaInstanceId =
                                spacePanelBean?.spacePanelInfo?.template?.areas?.let {
                                    it.filter { area ->
                                        area.areaCode == "video"
                                    }.flatMap { area ->
                                        area.abilities ?: emptyList()
                                    }.map { it.instantId }
                                }?.filter {
                                    !it.isNullOrEmpty()
                                } ?: emptyList<String>()

                            // Keeps the panel abilities whose instance id lies in the video area
                            // and maps them to device ids. With video ids [a1, a2] and abilities
                            // a1→d1 and a3→d3, the result is [d1].
                            val videoDevIds =
                                spacePanelLayoutAbilities?.filter {
                                    !it.instanceId.isNullOrEmpty()
                                }?.filter {
                                    videoAreaInstanceId.contains(it.instanceId)
                                }?.map {
                                    it.devId
                                }
                            val vDevIds = ArrayList<String>()
                            videoDevIds?.forEach {
                                // 摄像头设备或具备摄像能力的设备
                                val isIpc = ipcService?.isIpcDevice(it) == true || ipcService?.hasIpcCapacity(
                                    it
                                ) == true
                                // Null or empty device ids are skipped even when they pass the
                                // camera check.
                                if (it?.isNotEmpty() == true && isIpc) {
                                    vDevIds.add(it)
                                }
                            }
                            cot.resume(
                                ResultInfo.VideoDevIdsResultInfo(
                                    isShowVideo,
                                    hideVideoDevs,
                                    vDevIds
                                )
                            )
                        }

                    })
            } else {
                "IpcBusiness getVideoDevIds error".logHomeRoom()
                cot.resume(ResultInfo.ErrorResultInfo(null))
            }
        }

}
