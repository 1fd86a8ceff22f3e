/*
 * Stand-in for another of the shrinker's short names of androidx's ActivityResultLauncher (the
 * scene recommendation service hands it on).
 */
package result

typealias ResultLauncher<I> = androidx.activity.result.ActivityResultLauncher<I>
