package com.calverex.smart.space.container.ability.more

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.container.ability.EditViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness

/**
 * The more-abilities page's view model (written from its factory): a space's abilities from the
 * shared cache, and their edits sent through EditViewModel.
 */
class AbilityMoreEditViewModel(
    private val lifecycleOwner: LifecycleOwner,
    val repository: AbilityMoreEditRepository,
    business: SpaceBusiness
) : EditViewModel(business)
