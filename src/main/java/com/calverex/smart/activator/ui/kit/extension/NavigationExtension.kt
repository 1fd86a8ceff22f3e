/*
 * Navigation helpers of the activator's pages: a page's controller is that of the navigation host
 * it is shown in, and an action (or destination) is navigated to at once or after a delay on the
 * main thread.
 */
package com.calverex.smart.activator.ui.kit.extension

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.nav(): NavController {
    var fragment: Fragment? = this
    while (fragment != null) {
        if (fragment is NavHostFragment) {
            return fragment.navController
        }
        fragment = fragment.parentFragment
    }
    throw IllegalStateException("$this is not in a navigation host")
}

fun NavController.navigateAction(resId: Int, args: Bundle? = null, delay: Long = 0L) {
    if (delay <= 0L) {
        navigate(resId, args)
    } else {
        Handler(Looper.getMainLooper()).postDelayed({ navigate(resId, args) }, delay)
    }
}
