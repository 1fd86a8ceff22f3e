/*
 * Stand-in for the shrinker's short name of kotlinx.coroutines' Channel.
 */
package kotlinx.coroutines.channels

typealias e_2<E> = Channel<E>
