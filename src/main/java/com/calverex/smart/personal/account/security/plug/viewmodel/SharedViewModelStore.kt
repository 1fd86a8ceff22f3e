/*
 * A single process-wide ViewModelStoreOwner. Nothing here ever clears the store, so ViewModels
 * taken from it outlive any one screen.
 */
package com.calverex.smart.personal.account.security.plug.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object SharedViewModelStore : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()

}
