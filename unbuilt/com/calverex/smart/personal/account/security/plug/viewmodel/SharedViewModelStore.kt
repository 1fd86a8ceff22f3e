/*
 * A single process-wide ViewModelStoreOwner. Nothing here ever clears the store, so ViewModels
 * taken from it outlive any one screen.
 */
package com.calverex.smart.personal.account.security.plug.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object SharedViewModelStore : ViewModelStoreOwner {
    private val viewModelStore: ViewModelStore = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = viewModelStore

}
