/*
 * Stand-in for AndroidX Navigation's Activity.findNavController: the controller of the navigation
 * host fragment laid out under the given id.
 */
@file:JvmName("ActivityKt")

package androidx.navigation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

fun Activity.findNavController(viewId: Int): NavController {
    val host = (this as FragmentActivity).supportFragmentManager.findFragmentById(viewId) as NavHostFragment?
        ?: throw IllegalStateException("no navigation host under the view $viewId")
    return host.navController
}
