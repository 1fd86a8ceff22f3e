/*
 * Lets subclasses supply their loading logic through onLoadData, which loadData calls.
 */
package com.calverex.smart.camera.panelimpl.mvvm

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    fun loadData() {
        onLoadData()
    }

    open fun onLoadData() {

    }
}
