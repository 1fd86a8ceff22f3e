/*
 * Holds the provider of the ability edit factory, which starts as
 * AbilityEditDefaultViewModelProvider.
 */
package com.calverex.smart.space.container.ability.more

@Volatile
private var currentInjector: AbilityMoreEditViewModelFactoryProvider = AbilityEditDefaultViewModelProvider

val abilityMoreEditInject: AbilityMoreEditViewModelFactoryProvider
    get() = currentInjector
