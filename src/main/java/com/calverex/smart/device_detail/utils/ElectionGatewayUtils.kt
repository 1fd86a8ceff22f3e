/*
 * The link management route's entry: it opens the gateway election page (ElectionGatewayActivity),
 * which stays out of the build for now (README), so the page opens once it is declared.
 */
package com.calverex.smart.device_detail.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.android.common.utils.L

object ElectionGatewayUtils {
    @JvmStatic
    fun router(context: Context?) {
        context ?: return
        val intent = Intent().setClassName(context, "com.calverex.smart.device_detail.ElectionGatewayActivity")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (context.packageManager.resolveActivity(intent, 0) == null) {
            L.w("ElectionGatewayUtils", "no gateway election page")
            return
        }
        context.startActivity(intent)
    }
}
