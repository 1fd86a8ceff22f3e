/*
 * Fetches the user's multi-terminal login record through the user proxy and exposes it as
 * observable data: call loadUserLoginData, then observe userLoginData.
 */
package com.calverex.smart.personal.account.security.plug.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.user.api.IUserBusinessCallback
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO
import com.calverex.smart.personal.account.security.plug.proxy.UserProxy

class MultiTerminalLoginViewModel: ViewModel() {
    private val _userLoginData = MutableLiveData<UserLoginMultiterminalVO?>()

    val userLoginData: LiveData<UserLoginMultiterminalVO?>
        get() = _userLoginData

    /**
     * The result arrives on a callback and is handed over with postValue, which can be called from
     * any thread. If getUserInstance returns null, nothing is requested. Errors are dropped, so
     * observers see no new value after a failure.
     */
    fun loadUserLoginData() {
        UserProxy.getUserInstance()?.getUserLoginMultiTerminal(object :
            IUserBusinessCallback<UserLoginMultiterminalVO?> {
            override fun onSuccess(userLoginMultiterminalVO: UserLoginMultiterminalVO?) {
                _userLoginData.postValue(userLoginMultiterminalVO)
            }

            override fun onError(code: String?, error: String?) {
            }
        })
    }

}
