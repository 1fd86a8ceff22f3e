/*
 * Contract for supplying the ability edit factory for a given context and owner.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface AbilityMoreEditViewModelFactoryProvider {
    fun provideAbilityMoreEditViewModelFactory(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ): AbilityMoreEditViewModelFactory
}
