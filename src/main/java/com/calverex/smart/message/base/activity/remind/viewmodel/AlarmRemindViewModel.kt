/*
 * The paid phone/SMS alarm service of the current home: its status (the cloud answers whether it is
 * bought), the devices that send alarms page by page, a device's alarms and their saving (refused
 * by the cloud while the service is not bought), the phone audition and the way to buy the service
 * (a charge page or the payment mini-app).
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.AlarmTimesUsecase
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.usecase.WarnDeviceUsecase
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr
import kotlinx.coroutines.launch

class AlarmRemindViewModel(
    private val alarmTimesUsecase: AlarmTimesUsecase,
    private val warnDeviceUsecase: WarnDeviceUsecase
) : ViewModel() {
    val serverStatus = MutableLiveData<ServerStatus>()
    val deviceList = MutableLiveData<List<WarnDeviceBean.WarnDevice>>()
    val hasMore = MutableLiveData<Boolean>()
    val errorTipLiveData = MutableLiveData<Pair<String?, String?>>()
    val phoneAuditionSuccess = MutableLiveData<Int?>()
    val bindMobile = MutableLiveData<Boolean>()
    val miniAppCategoryCode = MutableLiveData<String>()
    val chargeUrl = MutableLiveData<String>()
    val deviceConfigList = MutableLiveData<ArrayList<WarnDeviceConfig>>()
    val saveDeviceConfigError = MutableLiveData<String?>()
    val saveDeviceConfigServedNotExited = MutableLiveData<Boolean>()
    val saveDeviceConfigSuccess = MutableLiveData<Int>()
    /**
     * The page of devices last asked for, counted from 1. requestDeviceList resets it,
     * loadMoreDeviceList raises it, and it steps back when a later page fails.
     */
    private var pageNo = 1

    /**
     * The current home's id as text, or an empty string when there is no family service or no
     * current home.
     */
    private val gid: String
        get() = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.currentHomeId?.toString() ?: ""

    /** The service's status and the first page of devices. */
    fun requestDeviceList(serverType: ServerType) {
        // The page is reset before loading, so the status request and the first page go out
        // together, each posting to its own LiveData.
        pageNo = 1
        getAlarmTimesCount(serverType)
        loadDevices(serverType)
    }

    fun loadMoreDeviceList(serverType: ServerType) {
        pageNo++
        loadDevices(serverType)
    }

    private fun loadDevices(serverType: ServerType) = viewModelScope.launch {
        // The page is captured before the request suspends. If the request fails on page 2 or
        // later and no other call has moved pageNo meanwhile, pageNo steps back; for example, a
        // failed page 3 leaves 2, so the next load more asks for 3 again.
        val page = pageNo
        val result = warnDeviceUsecase.getWarnDeviceList(gid, serverType, page, PAGE_SIZE)
        if (result is Result.Error && page > 1 && pageNo == page) pageNo = page - 1
        answer(result) {
            // deviceList holds only the page just loaded. hasMore compares the rows asked for so
            // far with the total: with 40 devices, page 2 gives 30 < 40, true, and page 3 gives 45
            // < 40, false.
            deviceList.value = it?.list.orEmpty()
            hasMore.value = pageNo * PAGE_SIZE < (it?.totalCount ?: 0)
        }
    }

    fun getAlarmTimesCount(serverType: ServerType) = viewModelScope.launch {
        answer(alarmTimesUsecase.getAlarmTimesCount(serverType)) { serverStatus.value = ServerStatus.getValue(it?.status) }
    }

    /** The charge page where the cloud names one, else the payment mini-app of the service's code. */
    fun getChargeURL(serverType: ServerType, duration: Long) = viewModelScope.launch {
        answer(alarmTimesUsecase.getAlarmMiniAppCode(gid, serverType)) {
            // An answer starting with http goes out as a charge page. Anything else, including no
            // answer, goes out as the mini-app category code.
            if (it.orEmpty().startsWith("http")) chargeUrl.value = it else miniAppCategoryCode.value = it
        }
    }

    /**
     * True when there is no user, or when the user's mobile is null or empty.
     */
    fun isNeedBindPhone() = ThingHomeSdk.getUserInstance().user?.mobile.isNullOrEmpty()

    fun sendAlarmPhoneAudition(serverType: ServerType) = viewModelScope.launch {
        answer(alarmTimesUsecase.sendAlarmPhoneAudition(gid)) { phoneAuditionSuccess.value = it }
    }

    fun getDeviceConfigList(deviceId: String, serverType: ServerType) = viewModelScope.launch {
        answer(warnDeviceUsecase.getWarnDeviceConfig(gid, serverType, deviceId)) { deviceConfigList.value = it ?: ArrayList() }
    }

    /** Saves the selected alarms; answers their count, or why the cloud refused. */
    fun updateDeviceConfigList(deviceId: String, serverType: ServerType, list: List<WarnDeviceConfig>) = viewModelScope.launch {
        // Only the ids of selected alarms are sent. On success the count of them is posted; for
        // example, 3 of 5 selected posts 3.
        val selected = list.filter { it.isSelected }.map { it.id }
        when (val result = warnDeviceUsecase.updateWarnDeviceConfig(WarnNoticeExpr(gid, serverType.value, deviceId, selected))) {
            is Result.Success -> saveDeviceConfigSuccess.value = selected.size
            is Result.Error -> if (result.exception.errorCode == SERVICE_NOT_EXIST) {
                saveDeviceConfigServedNotExited.value = true
            } else {
                saveDeviceConfigError.value = result.exception.errorMsg
            }
        }
    }

    /**
     * Shared by the calls above: a success hands the data to the callback, and a failure posts the
     * cloud's code and message as a pair.
     */
    private fun <T> answer(result: Result<T>, success: (T) -> Unit) = when (result) {
        is Result.Success -> success(result.data)
        is Result.Error -> errorTipLiveData.value = result.exception.errorCode to result.exception.errorMsg
    }

    override fun onCleared() {
        alarmTimesUsecase.onDestroy()
    }

    companion object {
        private const val PAGE_SIZE = 15
        /**
         * The cloud error code that updateDeviceConfigList handles apart from other errors.
         */
        const val SERVICE_NOT_EXIST = "SERVICE_NOT_EXIST"

        @JvmStatic
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // One repository serves both use cases of the ViewModel, and any requested class
                // gets an AlarmRemindViewModel.
                val repository = AlarmRemindRepository()
                return AlarmRemindViewModel(AlarmTimesUsecase(repository), WarnDeviceUsecase(repository)) as T
            }
        }
    }
}
