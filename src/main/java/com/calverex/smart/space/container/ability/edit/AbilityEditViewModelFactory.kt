/*
 * Builds AbilityEditViewModel for ViewModelProvider, passing in the context, repository and
 * SpaceBusiness it holds, so the view model can take constructor arguments.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.space.container.repository.SpaceBusiness

class AbilityEditViewModelFactory constructor(
    private val context: Context,
    private val repository: AbilityEditRepository,
    private val business: SpaceBusiness
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: every request yields an AbilityEditViewModel, cast
        // unchecked to T.
        return (AbilityEditViewModel(
            context,
            repository,
            business = business
        ) as T)
    }
}
