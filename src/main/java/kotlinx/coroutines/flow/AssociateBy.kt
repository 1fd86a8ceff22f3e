package kotlinx.coroutines.flow

import kotlinx.coroutines.FlowPreview

/**
 * LinkedHashMap keeps keys in first-emission order. A repeated key stays in its first slot but
 * maps to the latest element, so [a1, b, a2] gives a→a2, b.
 */
@FlowPreview
public suspend inline fun <T, K> Flow<T>.associateBy(noinline keySelector: suspend (T) -> K): Map<K, T> =
    associateByTo(LinkedHashMap(), keySelector)

/**
 * Invokes [keySelector] and [valueSelector] on each emitted element, and returns map
 * where keys are grouped by produced keys and one-to-one association with the latest element.
 *
 * Returned [Map] preserves the entry iteration order of the original flow.
 * The operator is _terminal_ and can only be called from the coroutine or another flow.
 */
@FlowPreview
public suspend inline fun <T, K, V> Flow<T>.associateBy(
    noinline keySelector: suspend (T) -> K,
    noinline valueSelector: suspend (T) -> V
): Map<K, V> =
    associateByTo(LinkedHashMap(), keySelector, valueSelector)
