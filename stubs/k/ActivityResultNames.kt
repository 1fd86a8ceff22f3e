/*
 * Stand-in for two more of the shrinker's short names in androidx.activity.result: the launcher of
 * an activity for its result, and the result it hands back.
 */
package k

typealias ResultLauncher<I> = androidx.activity.result.ActivityResultLauncher<I>

typealias DismissMessageCallback = androidx.activity.result.ActivityResult
