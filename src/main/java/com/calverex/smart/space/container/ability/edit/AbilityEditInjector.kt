/*
 * Holds the provider of ability edit view model factories, which starts as
 * AbilityEditDefaultViewModelProvider.
 */
package com.calverex.smart.space.container.ability.edit

@Volatile
private var currentInjector: AbilityEditViewModelFactoryProvider = AbilityEditDefaultViewModelProvider

val abilityEditInject
    get() = currentInjector!!
