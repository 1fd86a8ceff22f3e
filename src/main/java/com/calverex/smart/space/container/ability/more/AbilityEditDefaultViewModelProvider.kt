/*
 * Supplies the default AbilityMoreEditViewModelFactory, wiring in the shared
 * AbilityMoreEditRepository singleton and a new SpaceBusiness on every call; abilityMoreEditInject
 * returns this object by default.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.container.repository.SpaceBusiness

internal object AbilityEditDefaultViewModelProvider : AbilityMoreEditViewModelFactoryProvider {
    override fun provideAbilityMoreEditViewModelFactory(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ): AbilityMoreEditViewModelFactory {
        return AbilityMoreEditViewModelFactory(
            context = context,
            lifecycleOwner = lifecycleOwner,
            repository = AbilityMoreEditRepository.getInstance(),
            business = SpaceBusiness()
        )
    }

}
