/*
 * Collects each element's transformed pair into a new LinkedHashMap, keeping first-seen key order.
 */
package kotlinx.coroutines.flow

import kotlinx.coroutines.FlowPreview

@FlowPreview
public suspend inline fun <T, K, V> Flow<T>.associate(noinline transform: suspend (T) -> Pair<K, V>): Map<K, V> = associateTo(LinkedHashMap(), transform)
