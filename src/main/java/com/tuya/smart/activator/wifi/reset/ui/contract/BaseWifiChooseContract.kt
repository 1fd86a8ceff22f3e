/*
 * Pairs a Wi-Fi choosing view, which is told about config token success, failure and loading
 * state, with a presenter that requests tokens, optionally by pid.
 */
package com.tuya.smart.activator.wifi.reset.ui.contract

import com.calverex.smart.android.mvp.presenter.BasePresenter

interface BaseWifiChooseContract {

    interface View: PermissionGrantListener {

        fun onGetTokenSuccess(token: String)

        fun onGetTokenFail(reason: String?)

        fun showLoading()

        fun hideLoading()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestToken()

        abstract fun requestTokenByPid(pid: String)

        abstract fun openExplainPage()

    }
}
