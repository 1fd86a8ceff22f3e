/*
 * Holds one observable flag, isInfoMode, which starts as true.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GZLMoreAuthInfoDetailVM : ViewModel() {
    var isInfoMode = MutableLiveData<Boolean>(true)
}
