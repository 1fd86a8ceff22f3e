/*
 * Helpers that build an ApiFacade from a reified type's KClass and let any Facade serve as a
 * Kotlin delegated property through `by`.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import kotlin.reflect.KProperty

/**
 * Each read of a property declared `by facade` calls facade.getValue() again; nothing is cached
 * here.
 */
operator fun <T> Facade<T>.getValue(thisRef: Any?, property: KProperty<*>): T = getValue()

inline fun <reified VA> newCmpInstance(
    context: Context,
    componentN: String,
    noinline nativeImplCreator: ((Context, AttributeSet?, Int?) -> VA)? = null
): ApiFacade<VA> = ApiFacade<VA>(context, componentN, VA::class, nativeImplCreator)

/**
 * This overload also passes a creator that takes an extra Int? argument; both creators default to
 * null.
 */
inline fun <reified VA> newCmpInstance(
    context: Context,
    componentN: String,
    noinline nativeImplCreator: ((Context, AttributeSet?, Int?) -> VA)? = null,
    noinline nativeImplCreatorV1: ((Context, AttributeSet?, Int?, Int?) -> VA)? = null
): ApiFacade<VA> = ApiFacade<VA>(context, componentN, VA::class, nativeImplCreator, nativeImplCreatorV1)
