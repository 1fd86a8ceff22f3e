/*
 * Loads a room's device and scene info, along with the home's manual scenes, and saves which
 * scenes belong to the room. getRoomConfig records homeId, queries the room, and only after that
 * succeeds does it call getAllSceneList. This means the scene list always arrives after the room
 * info. Room query failures go to requestRoomsFail, while scene list and save failures share
 * requestActionFail. Every callback publishes through postValue, so results can arrive from any
 * thread.
 */
package com.calverex.smart.family.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.home.sdk.bean.RoomInfoBean.SceneInRoom
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType

class RoomSceneManagentViewModel : ViewModel() {
    var homeId = 0L

    var roomId = 0L

    /**
     * Set to true after a successful scene save.
     */
    private var isUpdate: Boolean = false

    /**
     * Holds the latest room query result, and is null if the query returned null.
     */
    var mCurrentRoomInfoBean: RoomInfoBean? = null

    /**
     * The scene service is looked up through PluginManager when the view model is created.
     */
    private val sceneService =
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()

    private val _roomInfoBean = MutableLiveData<RoomInfoBean>()
    var roomInfoBean: MutableLiveData<RoomInfoBean> = _roomInfoBean

    private val _getRoomsFail = SingleLiveEvent<String?>()
    var requestRoomsFail: SingleLiveEvent<String?> = _getRoomsFail

    private val _allSceneRuleList = MutableLiveData<List<SceneInRoom>>()
    var allSceneRuleList: MutableLiveData<List<SceneInRoom>> = _allSceneRuleList

    private val _actionFail = SingleLiveEvent<String?>()
    var requestActionFail: SingleLiveEvent<String?> = _actionFail

    private val _actionSuccess = androidx.lifecycle.MutableLiveData<Int>()
    var requestActionSuccess: MutableLiveData<Int> = _actionSuccess

    private val business by lazy { RoomSettingBusiness() }

    private val mAbsFamilyService by lazy { serviceOf(AbsFamilyService::class) }


    fun getAllSceneList(homeId: Long) {
        sceneService.baseService().getSimpleSceneAll(homeId, object :
            IResultCallback<List<NormalScene>?> {

            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)
            }

            override fun onSuccess(rules: List<NormalScene>?) {
                // Only manual scenes pass, and any with outOfWork equal to 1 are dropped. Each one
                // that remains becomes a SceneInRoom with its id, name, display color and cover
                // icon.
                var allSceneRuleList = rules?.filter {
                    it.sceneType() == SceneType.SCENE_TYPE_MANUAL &&
                            it.outOfWork != 1
                }?.map {
                    SceneInRoom().apply {
                        ruleId = it.id
                        ruleName = it.name
                        background = it.displayColor
                        icon = it.coverIcon
                    }
                }
                // A null rules list posts nothing at all, not even a failure.
                allSceneRuleList?.let {
                    _allSceneRuleList.postValue(it)
                }
            }
        })
    }

    fun getRoomConfig(homeId: Long, roomId: Long) {
        this.homeId = homeId
        // If the family service, home proxy or home is null, the call is skipped and no success or
        // failure event fires.
        mAbsFamilyService?.homeProxy?.getThingHome(homeId)?.queryRoomDevSceneList(roomId, object :
            IThingResultCallback<RoomInfoBean?> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                _getRoomsFail.postValue(errorMessage)
            }

            override fun onSuccess(result: RoomInfoBean?) {
                mCurrentRoomInfoBean = result
                // A null result posts no room info, but the scene list is still fetched.
                result?.let { roomInfoBean ->
                    _roomInfoBean.postValue(roomInfoBean)
                }
                getAllSceneList(homeId)
            }
        })
    }

    fun saveRoomSceneList(homeId: Long, roomId: Long, ruleList: List<SceneInRoom>) {
        // Rule ids are sent as strings in the order given. An empty list sends no ids.
        business.saveRoomSceneList(homeId, roomId, ruleList.map { it.ruleId.toString() },
            object : Business.ResultListener<Boolean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    _actionFail.postValue(bizResponse?.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    // The action code lets shared observers tell which request finished.
                    _actionSuccess.postValue(ACTION_SAVE_ROOM_SCENE_LIST)
                    isUpdate = true
                }
            }
        )
    }

    companion object {
        const val ACTION_SAVE_ROOM_SCENE_LIST = 20
    }
}
