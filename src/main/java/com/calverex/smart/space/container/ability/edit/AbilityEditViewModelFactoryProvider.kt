package com.calverex.smart.space.container.ability.edit

import android.content.Context

/** Makes the ability edit page's view model factory (the edit injector's provider, as the more-abilities page's). */
interface AbilityEditViewModelFactoryProvider {
    fun provideAbilityEditViewModelFactory(context: Context): AbilityEditViewModelFactory
}
