/*
 * Base view model holding the request state that BaseStateActivity observes. Callers post loading
 * states with updateProgressState and finish with updateEndState, which first hides whichever
 * loader the current state showed.
 */
package com.calverex.smart.family.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.uispecs.component.ProgressUtils

open class BaseViewModel(currApplication: Application) : AndroidViewModel(currApplication) {

    private val _progressLiveData = MutableLiveData<NetRequestState>()
    val progressLiveData: LiveData<NetRequestState> = _progressLiveData

    /**
     * Checks the current value before replacing it; e.g. going from LoadingFullPage to ErrorToast
     * hides the full-page loader, then posts the toast state.
     */
    fun updateEndState(state: NetRequestState) {
        when (progressLiveData.value) {
            is NetRequestState.LoadingFullPage -> {
                ProgressUtils.hideLoadingViewFullPage()
            }

            is NetRequestState.LoadingInPage -> {
                ProgressUtils.hideLoadingViewInPage()
            }

            else -> Unit
        }
        updateProgressState(state)
    }

    fun updateProgressState(state: NetRequestState) {
        // Assigning value is LiveData's setValue, so this must run on the main thread.
        _progressLiveData.value = state
    }
}
