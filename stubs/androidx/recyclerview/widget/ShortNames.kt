/*
 * Stand-in for the shrinker's short names of RecyclerView types that Kotlin callers use as the
 * types themselves: y_2 is ListAdapter.
 */
package androidx.recyclerview.widget

typealias y_2<T, VH> = ListAdapter<T, VH>
