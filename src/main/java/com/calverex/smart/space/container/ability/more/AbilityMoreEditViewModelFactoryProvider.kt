/*
 * Contract for supplying the ability edit factory for a given context and owner.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import androidx.lifecycle.s_2

interface AbilityMoreEditViewModelFactoryProvider {
    fun provideAbilityMoreEditViewModelFactory(
        context: Context,
        lifecycleOwner: s_2
    ): AbilityMoreEditViewModelFactory
}
