/*
 * Holds the one LoginViewModel that the account screens (login, code entry, register, forgotten
 * password, reset) share, so the account and login type typed on one screen are read on the next.
 * The screen that attaches it ends its life: when that screen is destroyed for good, the store is
 * cleared and the next attach starts afresh.
 */
package com.example.setting.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object LoginViewModelOwner : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
    private var attached = false

    fun isInitialized() = attached

    fun attach(activity: ComponentActivity) {
        attached = true
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (!activity.isChangingConfigurations) {
                    attached = false
                    viewModelStore.clear()
                }
            }
        })
    }
}
