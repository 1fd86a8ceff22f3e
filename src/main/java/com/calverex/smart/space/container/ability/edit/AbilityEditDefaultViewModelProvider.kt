package com.calverex.smart.space.container.ability.edit

import android.content.Context
import com.calverex.smart.space.container.repository.SpaceBusiness

/** The edit injector's default provider: the icon repository and a new SpaceBusiness each call, as the more-abilities page's default. */
internal object AbilityEditDefaultViewModelProvider : AbilityEditViewModelFactoryProvider {
    override fun provideAbilityEditViewModelFactory(context: Context): AbilityEditViewModelFactory =
        AbilityEditViewModelFactory(context, AbilityEditRepository(), SpaceBusiness())
}
