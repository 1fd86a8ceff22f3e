/*
 * Guides the user to grant the full-screen intent permission for camera calls before moving on to
 * the next push guide screen. onCreate applies the current camera theme and inflates the layout.
 * It then wires clicks through the companion's static handlers, which call back into the
 * activity's private navigation methods. Each onResume copies the system's grant state into the
 * notification switch, so coming back from system settings refreshes it. Next either opens the
 * guide chosen by PermissionGuideNavigator, or, when the switch is off, shows a dialog whose
 * confirm continues anyway and whose cancel reopens settings.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.guide

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.ui.R as CameraUiR
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.utils.CommonUtil

class ScreenPermissionGuideActivity : BaseCameraActivity() {

    private lateinit var switchNotification: SwitchButton
    private lateinit var titleEditTxt: TextView

    companion object {
        /**
         * Holds the most recently created instance, assigned in onCreate.
         */
        var instance: ScreenPermissionGuideActivity? = null

        /**
         * goToNotificationSettings uses this action on every API level; the two extra names below
         * are sent only below API 26.
         */
        private const val ACTION_APP_NOTIFICATION_SETTINGS_LEGACY =
            "android.settings.APP_NOTIFICATION_SETTINGS"
        private const val EXTRA_APP_PACKAGE = "app_package"
        private const val EXTRA_APP_UID = "app_uid"

        // Special Permission: Full Screen Intent (Android 14+)
        private const val ACTION_MANAGE_FULL_SCREEN_INTENT =
            "android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT"

        /**
         * The static handlers take the activity explicitly so that the lambdas in initView and
         * initToolbar can route through them. They can reach private members because a companion
         * object shares its class's private scope.
         */
        @JvmStatic
        fun onFullScreenSettingsClick(activity: ScreenPermissionGuideActivity, view: View) {
            activity.goToFullScreenIntentSettings()
        }

        @JvmStatic
        fun onToolbarBackClick(activity: ScreenPermissionGuideActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onCloseClick(activity: ScreenPermissionGuideActivity, view: View) {
            activity.finish()
        }

        /**
         * A checked switch means the grant was seen on the last onResume, or could not be read. In
         * that case Next continues at once; otherwise the user is asked first.
         */
        @JvmStatic
        fun onNextClick(activity: ScreenPermissionGuideActivity, view: View) {
            if (activity.switchNotification.isChecked) {
                activity.navigateToOtherOrPhonePushGuide()
            } else {
                activity.showTipDialog()
            }
        }

        /**
         * Always returns true to the dialog callback. Confirm proceeds without the permission,
         * cancel sends the user to settings instead, and any other click type does nothing.
         */
        @JvmStatic
        fun onTipDialogButtonClick(
            activity: ScreenPermissionGuideActivity,
            dialog: DialogBuilder<*>?,
            click: DialogBuilder.CLICK?
        ): Boolean {
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> activity.navigateToOtherOrPhonePushGuide()
                DialogBuilder.CLICK.TYPE_CANCEL -> activity.goToFullScreenIntentSettings()
                else -> {}
            }
            return true
        }
    }

    override fun getPageName(): String = ""

    override fun initSystemBarColor() {
        // Only theme id 1 counts as light, and the last argument passed to initSystemBarColor is
        // its negation. The bar color is the resolved data of the container background attribute.
        val isLightTheme =
            CameraUIThemeUtils.getCurrentThemeId() == 1
        val outValue = TypedValue()
        theme.resolveAttribute(
            CameraUiR.attr.camera_storage_container_background,
            outValue,
            true
        )
        CommonUtil.initSystemBarColor(this, outValue.data, true, !isLightTheme)
    }

    override fun initToolbar() {
        super.initToolbar()
        // The old camera theme uses the white back arrow and every other theme uses the black one.
        // The toolbar lookup may return null, so the icon and listener are set only when it
        // exists.
        val isOldThemeStype =
            CameraUIThemeUtils.getCurrentThemeResId() == CameraUiR.style.oldCameraTheme
        val iconRes = if (isOldThemeStype) {
            CameraUiR.drawable.camera_storage_back_white
        } else {
            CameraUiR.drawable.camera_storage_back_black
        }
        val toolbar = findViewById<Toolbar>(CameraUiR.id.toolbar_top_view)
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes)
            toolbar.setNavigationOnClickListener { onToolbarBackClick(this, it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so that inflated views
        // resolve their attributes from it. ThingCameraTheme is told whether the old style is
        // active.
        val currentThemeResId = CameraUIThemeUtils.getCurrentThemeResId()
        ThingCameraTheme.setTheme(currentThemeResId == CameraUiR.style.oldCameraTheme)
        setTheme(currentThemeResId)
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.activity_screen_camera_permission)
        // initToolbar must run after setContentView because it looks up the toolbar in the
        // inflated layout.
        initToolbar()
        initView()
    }

    private fun initView() {
        val ivScreen = findViewById<ImageView>(R.id.iv_illustration)
        val isOldThemeStype =
            CameraUIThemeUtils.getCurrentThemeResId() == CameraUiR.style.oldCameraTheme
        val screenIcon = if (isOldThemeStype) {
            R.drawable.camera_phone_screen_white
        } else {
            R.drawable.camera_phone_screen_blank
        }
        ivScreen.setImageResource(screenIcon)

        // This lateinit field must be assigned here, because updatePermissionStatus reads it in
        // onResume, which follows onCreate.
        switchNotification =
            findViewById<SwitchButton>(R.id.sw_notification)
        titleEditTxt = findViewById<TextView>(R.id.tb_title_view)

        // 权限设置项
        findViewById<RelativeLayout>(R.id.rl_notification_permission)
            .setOnClickListener { onFullScreenSettingsClick(this, it) }

        // 关闭按钮
        findViewById<TextView>(R.id.btn_no_more)
            .setOnClickListener { onCloseClick(this, it) }

        // 下一步按钮
        findViewById<TextView>(R.id.btn_next)
            .setOnClickListener { onNextClick(this, it) }
    }

    private fun navigateToOtherOrPhonePushGuide() {
        // PermissionGuideNavigator decides the target class. The base activity's mDevId is passed
        // along under extra_camera_uuid.
        val guideActivityClass = PermissionGuideNavigator.otherOrPhonePushGuideActivityClass()

        val intent = Intent(this, guideActivityClass)
        val bundle = Bundle()
        bundle.putString("extra_camera_uuid", mDevId)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun showTipDialog() {
        val dialogUtil = CameraDialogUtil.getInstance()
        // Confirm shows the next-step text and cancel the permission-cancel text, matching the
        // branches in onTipDialogButtonClick. If the helper returns null, nothing is shown.
        val dialog = dialogUtil.getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_push_tips),
            getString(R.string.ipc_screen_permission_dialog_content),
            getString(R.string.ipc_push_next_step),
            getString(R.string.ipc_push_permission_dialog_cancel),
            false,
            true
        ) { dialog, click -> onTipDialogButtonClick(this, dialog, click) }
        dialog?.show()
    }

    private fun goToFullScreenIntentSettings() {
        // On API 34 and above this opens the per-app full-screen intent page, addressed by a
        // package: URI. If starting that page throws, it falls back to notification settings,
        // which is also the only path on older versions.
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                val intent = Intent(ACTION_MANAGE_FULL_SCREEN_INTENT)
                intent.setData(Uri.parse("package:" + packageName))
                startActivity(intent)
            } catch (e: Exception) {
                goToNotificationSettings()
            }
        } else {
            goToNotificationSettings()
        }
    }

    private fun goToNotificationSettings() {
        val intent = Intent()
        // From API 26 the package goes in Settings.EXTRA_APP_PACKAGE. Below that, the same action
        // carries the app_package and app_uid extras instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(ACTION_APP_NOTIFICATION_SETTINGS_LEGACY)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.setAction(ACTION_APP_NOTIFICATION_SETTINGS_LEGACY)
            intent.putExtra(EXTRA_APP_PACKAGE, packageName)
            intent.putExtra(EXTRA_APP_UID, applicationInfo.uid)
        }
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar home item closes the page, just like the toolbar back click.
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        updatePermissionStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) {
            instance = null
        }
    }

    private fun updatePermissionStatus() {
        // The value starts as granted. So below API 34, or when the reflective call throws, the
        // switch shows checked and Next continues without the dialog.
        var isGranted = true

        if (Build.VERSION.SDK_INT >= 34) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            try {
                // canUseFullScreenIntent is looked up by reflection and its result is cast to
                // Boolean; a false result unchecks the switch.
                val method =
                    notificationManager.javaClass.getMethod("canUseFullScreenIntent")
                val result = method.invoke(notificationManager)
                isGranted = result as Boolean
            } catch (e: Exception) {
                // 反射失败
            }
        }
        switchNotification.setChecked(isGranted)
    }
}
