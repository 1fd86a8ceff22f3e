/*
 * Calls transform once per element and stores the pair's second under its first, overwriting any
 * earlier entry with an equal key.
 */
package kotlinx.coroutines.flow

@PublishedApi
internal class AssociateToCollector<T, K, V>(
    private val destination: MutableMap<in K, in V>,
    private val transform: suspend (T) -> Pair<K, V>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val pair = transform(value)
        destination[pair.first] = pair.second
    }
}
