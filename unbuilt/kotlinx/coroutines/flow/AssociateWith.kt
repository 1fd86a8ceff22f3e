@file:JvmMultifileClass
@file:JvmName("FlowKt")

package kotlinx.coroutines.flow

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
