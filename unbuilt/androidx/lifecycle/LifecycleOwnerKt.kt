@file:JvmName("LifecycleOwnerKt")

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Returns the [LifecycleCoroutineScopeImpl] for this lifecycle, creating it on first use
 * and caching it in the lifecycle's internal scope reference.
 *
 * This scope is bound to the immediate [Dispatchers.Main] dispatcher.
 */
fun LifecycleOwner.a(): LifecycleCoroutineScopeImpl {
    val lifecycle = lifecycle
    // Retries until a scope is either read or installed, so concurrent callers all get the same
    // instance.
    while (true) {
        val existing = lifecycle.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
        if (existing != null) {
            return existing
        }
        val newScope = LifecycleCoroutineScopeImpl(
            lifecycle,
            SupervisorJob() + Dispatchers.Main.immediate
        )
        // Only the caller whose compareAndSet succeeds registers its scope. A losing scope is
        // dropped unregistered, and the next pass returns the winner's.
        if (lifecycle.internalScopeRef.compareAndSet(null, newScope)) {
            newScope.register()
            return newScope
        }
    }
}
