/*
 * The com/tuya UI kit's helpers of its pages: a string resource's text, whether a permission is
 * held, and a page opened for its result.
 */
package com.tuya.smart.activator.ui.kit.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun res2String(resId: Int, context: Context): String = context.getString(resId)

fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.startActivityForResultWithAnim(intent: Intent, requestCode: Int) =
    startActivityForResult(intent, requestCode)
