/*
 * The family pages' short notices.
 */
package com.tuya.smart.utils

import android.content.Context
import android.widget.Toast

object FamilyToastUtil {
    @JvmStatic
    fun showFaimlyToast(context: Context, textRes: Int) {
        // Takes a string resource id rather than text, and shows it for Toast.LENGTH_SHORT.
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
    }
}
