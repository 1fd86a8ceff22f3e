/*
 * The phone/SMS alarm page's switch and repeat-remind rows: the cloud's switch and minutes, set
 * from the rows; an answer redraws the rows, a failure shows the cloud's error.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.message.base.activity.remind.repository.RepeatRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.RepeatRemindUsecase
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.sdk.bean.push.PushType
import kotlinx.coroutines.launch

class RepeatRemindViewModel(private val usecase: RepeatRemindUsecase) : ViewModel() {
    val errorTipLiveData = MutableLiveData<Pair<String?, String?>>()
    val remindUpdateLiveData = MutableLiveData<Boolean>()
    val noRepeatRemindLiveData = MutableLiveData<Int>()

    /**
     * Runs synchronously: the rows come from the switch stored on the device, with minute shown in
     * the repeat row.
     */
    fun getRemindListByLocal(minute: Int, pushType: PushType) = usecase.getRemindList(minute, pushType)

    fun getRemindSwitchByServer(pushType: PushType) = viewModelScope.launch {
        // Posts the cloud's switch state, and a failure goes to errorTipLiveData.
        answer(usecase.getSwitchStateByServer(pushType)) { remindUpdateLiveData.value = it }
    }

    fun getNonRepeatRemindMinute(pushType: PushType) = viewModelScope.launch {
        answer(usecase.getNonRepeatRemindMinute(pushType)) { noRepeatRemindLiveData.value = it }
    }

    fun setNonRepeatRemindMinute(pushType: PushType, minute: Int) = viewModelScope.launch {
        // On success it posts the minute that was sent, the same LiveData a fresh read fills.
        answer(usecase.setNonRepeatRemindMinute(pushType, minute)) { noRepeatRemindLiveData.value = it }
    }

    /** A flip that the switch already shows changes nothing; a refused one redraws the rows as they were. */
    fun updateRemindSwitch(pushType: PushType, checked: Boolean) {
        // isChange compares with the switch stored on the device, and no request is sent when they
        // match.
        if (!usecase.isChange(pushType, checked)) return
        viewModelScope.launch {
            val result = usecase.setSwitchStateByServer(pushType, checked)
            answer(result) { remindUpdateLiveData.value = it }
            // After a refusal the error tip is posted first, then the opposite of checked. For
            // example, turning the switch on and failing posts false, so the rows redraw as off.
            if (result is Result.Error) remindUpdateLiveData.value = !checked
        }
    }

    /**
     * A success hands the data on, and a failure posts the cloud's error code and message as a
     * pair.
     */
    private fun <T> answer(result: Result<T>, success: (T) -> Unit) = when (result) {
        is Result.Success -> success(result.data)
        is Result.Error -> errorTipLiveData.value = result.exception.errorCode to result.exception.errorMsg
    }

    override fun onCleared() = usecase.onDestroy()

    companion object {
        @JvmStatic
        val factory = object : ViewModelProvider.Factory {
            // Each ViewModel made by this factory gets its own use case and repository, whatever
            // class is asked for.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RepeatRemindViewModel(RepeatRemindUsecase(RepeatRemindRepository())) as T
        }
    }
}
