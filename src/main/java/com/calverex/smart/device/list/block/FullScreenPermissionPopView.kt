/*
 * Asks for the full-screen notification permission (devices that call the phone need it): its
 * settings page opens, or the question is never asked again.
 */
package com.calverex.smart.device.list.block

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.device.list.R
import com.calverex.smart.home.BasePopView
import com.calverex.smart.home.IPopView

/**
 * The popup registers with BasePopView under IPopView.POP_C_FULL_SCREEN_PERMISSION. The activity
 * it is given hosts the dialog and also starts the settings page.
 */
class FullScreenPermissionPopView(private val activity: FragmentActivity) : BasePopView(IPopView.POP_C_FULL_SCREEN_PERMISSION) {
    override fun tag() = "full_screen_permission"

    /**
     * The settings button opens the system page for this app, addressed by a "package:" URI built
     * from the activity's package name. The other button stores
     * full_screen_permission_always_neglect as true in PreferencesUtil. Every dismissal calls
     * hideView, whether it comes from either button or from cancelling the dialog.
     */
    override fun showView() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.device_list_full_screen_permission)
            .setPositiveButton(R.string.device_list_full_screen_permission_settings) { _, _ ->
                activity.startActivity(Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", Uri.parse("package:" + activity.packageName)))
            }
            .setNegativeButton(R.string.device_list_full_screen_permission_never) { _, _ ->
                PreferencesUtil.set("full_screen_permission_always_neglect", true)
            }
            .setOnDismissListener { hideView() }
            .show()
    }
}
