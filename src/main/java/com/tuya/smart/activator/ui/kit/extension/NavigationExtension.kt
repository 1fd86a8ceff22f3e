/*
 * The com/tuya pages' navigation helper: a page's controller is that of the navigation host it is
 * shown in (the calverex UI kit's nav).
 */
package com.tuya.smart.activator.ui.kit.extension

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.calverex.smart.activator.ui.kit.extension.nav as hostNav

fun nav(fragment: Fragment): NavController = fragment.hostNav()
