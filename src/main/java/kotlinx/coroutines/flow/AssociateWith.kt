package kotlinx.coroutines.flow

import kotlinx.coroutines.FlowPreview

/**
 * Creates a new read-only [Map] where keys are elements of given flow
 * and values are generated with [valueSelector] each upstream value.
 *
 * The operator is _terminal_ and can only be called from the coroutine or another flow.
 */
@FlowPreview
public suspend inline fun <K, V> Flow<K>.associateWith(noinline valueSelector: suspend (K) -> V): Map<K, V> {
    // A LinkedHashMap destination makes the returned map iterate in insertion order.
    return associateWithTo(LinkedHashMap(), valueSelector)
}

/**
 * Populates [destination] with each emitted element as a key and the value [valueSelector] makes
 * for it; a repeated element keeps its first position and takes the latest value.
 */
@FlowPreview
public suspend inline fun <K, V, M : MutableMap<in K, in V>> Flow<K>.associateWithTo(
    destination: M,
    noinline valueSelector: suspend (K) -> V
): M = associateByTo(destination, { it }, valueSelector)
