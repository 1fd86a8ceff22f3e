/*
 * Puts each element's selected value under its selected key in the destination, so a repeated key
 * ends with the latest value.
 */
package kotlinx.coroutines.flow

@PublishedApi
internal class AssociateByToValueCollector<T, K, V>(
    private val destination: MutableMap<in K, in V>,
    private val keySelector: suspend (T) -> K,
    private val valueSelector: suspend (T) -> V
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // keySelector runs before valueSelector for each element.
        destination[keySelector(value)] = valueSelector(value)
    }
}
