/*
 * Drives a full-screen bottom dialog that asks the user to join a given hotspot, and reports
 * through one completion callback whether they did. present checks the SSID and shows the dialog.
 * The confirm and tip buttons open the system Wi-Fi settings and set a flag. The host activity
 * calls handleHostResume when it resumes and handleBackPressed when back is pressed. A resume
 * after settings, or after a location grant, posts a check that compares the current SSID to the
 * target. A match dismisses the dialog with success; a miss switches the view to its retry state.
 * dismiss runs only once and stops all further checks.
 */
package com.calverex.smart.ota.ui.kit.view.ap

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.ota.ui.kit.util.DeviceUtils

class OtaApConnectViewController private constructor(
    private val activity: Activity,
    private val wifiName: String,
    private val password: String,
    private val completion: ((Boolean, Throwable?) -> Unit)?
) {

    companion object {
        private const val TAG = "firmware_ota_OtaApConnectViewController"
        private const val ERROR_USER_CANCEL = "user cancel"

        @JvmStatic
        fun present(
            activity: Activity,
            wifiName: String,
            password: String,
            completion: ((Boolean, Throwable?) -> Unit)? = null
        ): OtaApConnectViewController? {
            // 热点信息必须完整，否则无法进入强制连接弹窗
            if (wifiName.trim().isEmpty()) {
                // A blank SSID fails at once through the completion and no controller is created,
                // so the caller gets both null and the callback.
                completion?.invoke(false, RuntimeException("missing hotspot ssid"))
                return null
            }

            return OtaApConnectViewController(activity, wifiName, password, completion).apply {
                show()
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Once true it stays true, and completion is only invoked inside dismiss, so the callback
     * fires at most once.
     */
    private var isDismissed = false
    /**
     * Set only when settings was launched or a check's location request was granted, so a resume
     * from anywhere else does not run the SSID check.
     */
    private var expectingReturnFromWifiSettings = false

    // 底部全屏弹窗承载 AP 连接视图
    private val dialog by lazy {
        Dialog(activity).apply {
            // Back presses and outside taps do not close the dialog, so it ends only through
            // dismiss.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(apConnectView, ViewGroup.LayoutParams(-1, -1))
            window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(com.calverex.smart.ota.ui.kit.R.style.BottomSheetDialog)
            }
        }
    }

    private val apConnectView by lazy {
        OtaApConnectView(activity).apply {
            bindHotspotInfo(wifiName, password)
            setCloseAction { dismiss(confirmed = false, notifyCompletion = true, error = RuntimeException(ERROR_USER_CANCEL)) }
            setConfirmAction { openWifiSettings() }
            setReconnectTipsAction { openWifiSettings() }
        }
    }

    private val wifiCheckTask = Runnable {
        if (isDismissed) {
            return@Runnable
        }

        // 未授权精确 Wi-Fi 信息权限时，尝试补申请，不直接判定连接失败
        if (!DeviceUtils.hasSsidPermission(activity)) {
            // 当前未拿到精确 Wi-Fi SSID 读取权限：
            // - 直接补一次动态授权，不在这里把页面切到重试态。
            DeviceUtils.requestLocationPermissionIfNeeded(activity) {
                // 授权结果回调中不立即检测；授权后回到前台时由 handleHostResume 重新触发检测。
                if (DeviceUtils.hasSsidPermission(activity)) {
                    expectingReturnFromWifiSettings = true
                }
            }
            // Returns without touching the view, so the dialog keeps its current state until
            // another check runs.
            return@Runnable
        }

        // 校验当前网络 SSID 是否命中目标热点
        val currentSsid = DeviceUtils.getWifiSsidWithPermissionCheck(activity)
        if (isSsidMatch(currentSsid)) {
            dismiss(confirmed = true, notifyCompletion = true, error = null)
        } else {
            // 未连上目标热点，切换到重试态
            apConnectView.showRetryState()
        }
    }

    private fun isSsidMatch(ssid: String): Boolean {
        val currentSsid = ssid.trim()
        val targetSsid = wifiName.trim()
        // Both sides are trimmed and must be non-empty; for example, " Home " matches a target of
        // "Home", while an empty current SSID never matches.
        return currentSsid.isNotEmpty() &&
            targetSsid.isNotEmpty() &&
            currentSsid == targetSsid
    }

    private fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        try {
            // The flag is set before launching so the resume that follows sees it; if launching
            // throws, the flag is cleared and the dialog stays as it is.
            expectingReturnFromWifiSettings = true
            activity.startActivity(intent)
        } catch (e: Exception) {
            expectingReturnFromWifiSettings = false
            L.w(TAG, "open wifi settings failed: ${e.message}")
        }
    }

    fun dismiss(confirmed: Boolean = false, notifyCompletion: Boolean = false, error: Throwable? = null) {
        if (isDismissed) {
            return
        }

        isDismissed = true
        // Removes any queued check so none runs after teardown.
        mainHandler.removeCallbacks(wifiCheckTask)

        // If show never ran, reading dialog here creates it lazily, but isShowing is then false so
        // nothing is dismissed.
        if (dialog.isShowing) {
            dialog.dismiss()
        }

        // 仅在需要通知时回传结果
        if (notifyCompletion) {
            completion?.invoke(confirmed, error)
        }
    }

    fun handleBackPressed(): Boolean {
        if (!isShowing()) {
            return false
        }

        dismiss(confirmed = false, notifyCompletion = true, error = RuntimeException(ERROR_USER_CANCEL))
        return true
    }

    fun handleHostResume(): Boolean {
        // 从系统 Wi-Fi 设置返回时重新检测热点连接
        if (isDismissed || !isShowing()) {
            return false
        }
        if (!expectingReturnFromWifiSettings) {
            // Returns true with no check queued, telling the host the dialog is still active.
            return true
        }
        expectingReturnFromWifiSettings = false
        // Removing before posting keeps at most one check queued if resume fires twice.
        mainHandler.removeCallbacks(wifiCheckTask)
        mainHandler.post(wifiCheckTask)
        return true
    }

    fun isShowing(): Boolean {
        // When isDismissed is true the && short-circuits, so the lazy dialog is not read.
        return !isDismissed && dialog.isShowing
    }

    fun matches(targetWifiName: String, targetPassword: String): Boolean {
        // An exact, untrimmed comparison of both fields.
        return this.wifiName == targetWifiName && this.password == targetPassword
    }

    fun show() {
        // A finishing or destroyed activity cannot host the dialog, so show returns without
        // showing it and without calling the completion.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        dialog.show()
        // 按需申请位置权限，用于读取 Wi-Fi SSID
        DeviceUtils.requestLocationPermissionIfNeeded(activity)
    }
}
