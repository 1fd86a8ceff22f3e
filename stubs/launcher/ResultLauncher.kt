/*
 * Stand-in for the shrinker's short name of androidx's ActivityResultLauncher, which the scene and
 * space pages hand on to open a page for a result.
 */
package launcher

typealias ResultLauncher<I> = androidx.activity.result.ActivityResultLauncher<I>
