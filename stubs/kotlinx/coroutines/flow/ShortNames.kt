/*
 * Stand-in for the shrinker's short names of kotlinx.coroutines' Flow, StateFlow and
 * MutableStateFlow, as the scene services' abstract members use them (a state exposed to
 * observers and its mutable counterpart).
 */
package kotlinx.coroutines.flow

typealias c_2<T> = Flow<T>
typealias u_2<T> = StateFlow<T>
typealias n_2<T> = MutableStateFlow<T>
