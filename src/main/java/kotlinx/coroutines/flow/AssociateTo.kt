/*
 * Collects the flow into the caller's destination map through AssociateToCollector and returns
 * that same map once collection finishes.
 */
package kotlinx.coroutines.flow

import kotlinx.coroutines.FlowPreview

@FlowPreview
public suspend inline fun <T, K, V, M : MutableMap<in K, in V>> Flow<T>.associateTo(
    destination: M,
    noinline transform: suspend (T) -> Pair<K, V>
): M {
    collect(AssociateToCollector(destination, transform))
    return destination
}
