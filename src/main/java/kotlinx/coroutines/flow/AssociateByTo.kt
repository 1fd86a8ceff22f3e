package kotlinx.coroutines.flow

import kotlinx.coroutines.FlowPreview

@FlowPreview
public suspend inline fun <T, K, M : MutableMap<in K, in T>> Flow<T>.associateByTo(
    destination: M,
    noinline keySelector: suspend (T) -> K
): M {
    // If the flow or keySelector throws, entries put so far stay in destination, which the caller
    // still holds.
    collect(AssociateByToCollector(destination, keySelector))
    return destination
}

/**
 * Invokes [keySelector] and [valueSelector] on each emitted element, and populates the [destination] with
 * grouped keys and one-to-one association with the latest value.
 */
@FlowPreview
public suspend inline fun <T, K, V, M : MutableMap<in K, in V>> Flow<T>.associateByTo(
    destination: M,
    noinline keySelector: suspend (T) -> K,
    noinline valueSelector: suspend (T) -> V
): M {
    // The same map is returned, not a copy.
    collect(AssociateByToValueCollector(destination, keySelector, valueSelector))
    return destination
}
