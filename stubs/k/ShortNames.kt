/*
 * Stand-in for the shrinker's short name of androidx.activity.result.ActivityResultLauncher.
 */
package k

typealias d_2<I> = androidx.activity.result.ActivityResultLauncher<I>
