/*
 * Starts an activity for a result in one of two ways: Activity.startActivityForResult with a
 * request code, or an ActivityResultLauncher. Each call stores the supplied callback in a field of
 * this singleton, where the code that handles the result can read it. Every call overwrites the
 * previously stored callback, so only the most recent launch's callback is kept.
 */
package com.calverex.smart.home.adv.api.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

object ActivityUtil {

    /**
     * Only the launcher-based overloads set this field, and only the request-code overloads set
     * onActivityResultCallback; the two fields do not affect each other.
     */
    var resultCallback: ((ActivityResult) -> Boolean)? = null
    var onActivityResultCallback: ((Int, Int, Intent?) -> Boolean)? =
        null

    fun openActivityForResult(
        activity: Activity,
        targetActivity: Class<out Activity>,
        intentExtras: (Intent.() -> Unit)? = null,
        requestCode: Int,
        callback: ((Int, Int, Intent?) -> Boolean)?
    ) {
        onActivityResultCallback = callback
        val intent = Intent(activity, targetActivity)
        if (intentExtras != null) {
            // The extras lambda runs with the intent as its receiver, so it can call putExtra
            // directly before the launch.
            intent.intentExtras()
        }
        activity.startActivityForResult(intent, requestCode)
    }

    fun openActivityForResult(
        activity: Activity,
        intent: Intent,
        requestCode: Int,
        callback: ((Int, Int, Intent?) -> Boolean)?
    ) {
        onActivityResultCallback = callback
        activity.startActivityForResult(intent, requestCode)
    }

    fun openActivityForResult(
        context: Context,
        launcher: ActivityResultLauncher<Intent>?,
        targetActivity: Class<out Activity>,
        intentExtras: (Intent.() -> Unit)? = null,
        callback: (ActivityResult) -> Boolean,
    ) {
        this.resultCallback = callback
        val intent = Intent(context, targetActivity)
        if (intentExtras != null) {
            intent.intentExtras()
        }
        // When launcher is null, nothing is started, but resultCallback has already been replaced.
        launcher?.launch(intent)
    }

    fun openActivityForResult(
        launcher: ActivityResultLauncher<Intent>?,
        intent: Intent,
        callback: (ActivityResult) -> Boolean,
    ) {
        this.resultCallback = callback
        launcher?.launch(intent)
    }
}
