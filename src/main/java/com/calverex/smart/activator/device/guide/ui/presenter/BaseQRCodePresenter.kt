/*
 * Declares the QR-code presenter contract: subclasses generate the code, start activation and open
 * help.
 */
package com.calverex.smart.activator.device.guide.ui.presenter

import android.content.Context

import com.calverex.smart.android.mvp.presenter.BasePresenter

abstract class BaseQRCodePresenter : BasePresenter() {
    abstract fun createQRCode()
    abstract fun startActivator()
    abstract fun gotoHelpActivity(context: Context?)
}
