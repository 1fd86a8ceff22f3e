/*
 * Builds the ability edit view model from the owner, repository and business it is given.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.space.container.repository.SpaceBusiness

class AbilityMoreEditViewModelFactory(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val repository: AbilityMoreEditRepository,
    private val business: SpaceBusiness
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Always builds AbilityMoreEditViewModel, whatever modelClass is requested.
        return AbilityMoreEditViewModel(lifecycleOwner, repository, business) as T
    }
}
