/*
 * Hands one lifecycle event of the host to every listener of a list (own code, written from its
 * caller SimpleCardBehavior).
 */
package com.calverex.smart.space.container.ext

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper

fun Iterable<LifecycleWrapper>.onCreate(owner: LifecycleOwner) = forEach { it.onCreate(owner) }

fun Iterable<LifecycleWrapper>.onStart(owner: LifecycleOwner) = forEach { it.onStart(owner) }

fun Iterable<LifecycleWrapper>.onResume(owner: LifecycleOwner) = forEach { it.onResume(owner) }

fun Iterable<LifecycleWrapper>.onPause(owner: LifecycleOwner) = forEach { it.onPause(owner) }

fun Iterable<LifecycleWrapper>.onStop(owner: LifecycleOwner) = forEach { it.onStop(owner) }

fun Iterable<LifecycleWrapper>.onDestroy(owner: LifecycleOwner) = forEach { it.onDestroy(owner) }
