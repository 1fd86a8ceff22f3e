/*
 * Sends a batch of space ability edits through SpaceBusiness inside viewModelScope and reports the
 * outcome to an optional callback. Both outcomes hand back the same request list that was passed
 * in, along with a success flag and a message, so callers can match each result to its edit.
 */
package com.calverex.smart.space.container.ability

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.utils.SpaceLogUtil

open class EditViewModel(private val business: SpaceBusiness) : ViewModel() {

    /**
     * The outcome reaches the caller only through callback. With a null callback, success or
     * failure is only logged.
     */
    fun editRequest(
        request: List<SpaceAbilityEditRequest>,
        callback: ((List<SpaceAbilityEditRequest>, Boolean, String?) -> Unit)? = null
    ) {
        viewModelScope.launchDataLoad {
            business.editSpaceAbilityView(request, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    SpaceLogUtil.i("EditViewModel>>>launchDataLoad>>>onFailure:${bizResponse?.errorMsg}")
                    // errorMsg is read through a safe call, so the message is null whenever
                    // bizResponse is null.
                    callback?.invoke(request, false, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    SpaceLogUtil.i("EditViewModel>>>launchDataLoad>>>onSuccess:$bizResult")
                    // bizResult is only logged. The flag passed on is true whenever onSuccess
                    // fires, and the message is never null here.
                    callback?.invoke(request, true, "")
                }
            })
        }
    }
}
