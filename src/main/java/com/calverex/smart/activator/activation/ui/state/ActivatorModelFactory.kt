/*
 * Builds an ActivatorViewModel with a new ActivatorRepository whatever modelClass asks for, using
 * an unchecked cast to T.
 */
package com.calverex.smart.activator.activation.ui.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.activation.ui.data.respository.ActivatorRepository

class ActivatorModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ActivatorViewModel(ActivatorRepository()) as T
    }
}
