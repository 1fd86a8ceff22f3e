package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.content.res.Configuration
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Parent ViewModel class
 */
class ParentViewModel : ViewModel(){

    // current orientation
    val orientation : MutableLiveData<Int> = MutableLiveData(Configuration.ORIENTATION_PORTRAIT)

    // current dark_mode
    val darkMode : MutableLiveData<Boolean> = MutableLiveData(false)

    // current page's orientation
    var pageOrientation: String? = null

    // current page status
    var pageStatus : MutableLiveData<GZLPageStatus> = MutableLiveData<GZLPageStatus>(GZLPageStatus.PAGE_WAITING)
}
