/*
 * Asks a personal-account core for the selectable avatar icons and publishes the default avatar
 * list through LiveData for the UI to observe.
 */
package com.calverex.smart.personal.icon.choose.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.icon.choose.model.IPersonalIconViewModel

class PersonalIconViewModel: ViewModel(),IPersonalIconViewModel {
    /**
     * Owned by this view model and released only through destroy(), which callers must invoke;
     * nothing here calls it automatically.
     */
    private val mPersonalAccountCore = PersonalCore.newPersonalAccountCore()
    /**
     * Holds the default_avatar list from the latest successful response and keeps its previous
     * value on failure or a null result.
     */
    val avatarData = MutableLiveData<List<AvaterBeanResult.AvatarBean>>()
    fun destroy() {
        mPersonalAccountCore.onDestroy()
    }

    override fun getAvatarList() {
        mPersonalAccountCore.requestAvatarIconList(object :
            Business.ResultListener<AvaterBeanResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: AvaterBeanResult?,
                apiName: String?
            ) {
                // Failures are only logged, so observers receive no update and cannot tell a
                // failure from a pending request.
                L.e("personalIconViewModel", "postData fail")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: AvaterBeanResult?,
                apiName: String?
            ) {
                L.e("personalIconViewModel", "postData")
                if (bizResult != null) {
                    // postValue works from any thread and queues the update for the main thread,
                    // so this callback's thread does not matter.
                    avatarData.postValue(bizResult.default_avatar)
                }
            }
        })
    }
}
