/*
 * Stores each emitted element in the destination under its selected key, so a later element with
 * an equal key replaces the earlier value.
 */
package kotlinx.coroutines.flow

@PublishedApi
internal class AssociateByToCollector<T, K>(
    private val destination: MutableMap<in K, in T>,
    private val keySelector: suspend (T) -> K
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        destination[keySelector(value)] = value
    }
}
