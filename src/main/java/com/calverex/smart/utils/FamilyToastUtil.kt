package com.calverex.smart.utils

import android.content.Context
import android.widget.Toast

/** The home pages' toast (written from its callers): a short platform toast of the text. */
object FamilyToastUtil {
    @JvmStatic
    fun showFamilyToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
