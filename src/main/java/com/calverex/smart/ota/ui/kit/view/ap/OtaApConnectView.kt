/*
 * Shows the hotspot connection sheet used during AP-mode OTA: the target Wi-Fi name, its password
 * with a copy button, and a confirm button whose look switches between a first-try state and a
 * retry state. The view holds no flow logic. Close, confirm and reconnect-tip taps are forwarded
 * to lambdas the owner registers. bindHotspotInfo fills the labels and resets the view to its
 * initial state.
 */
package com.calverex.smart.ota.ui.kit.view.ap

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.uispecs.component.toast.ThingToast

class OtaApConnectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val closeView: ImageView
    private val wifiLabel: TextView
    private val passwordLabel: TextView
    private val copyView: TextView
    private val confirmView: TextView
    private val otaApConnectReconnectTips: TextView
    private var closeAction: (() -> Unit)? = null
    private var confirmAction: (() -> Unit)? = null
    private var reconnectTipsAction: (() -> Unit)? = null
    /**
     * Kept apart from the label, which shows "-" when empty, so copying never puts the placeholder
     * on the clipboard.
     */
    private var currentPassword: String = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.ota_dialog_ap_connect_layout, this, true)

        closeView = requireViewById(R.id.ota_ap_connect_close)
        wifiLabel = requireViewById<TextView>(R.id.ota_ap_connect_wifi_label)
        passwordLabel = requireViewById<TextView>(R.id.ota_ap_connect_password_label)
        copyView = requireViewById(R.id.ota_ap_connect_copy)
        confirmView = requireViewById(R.id.ota_ap_connect_confirm)
        otaApConnectReconnectTips = requireViewById(R.id.ota_ap_connect_reconnect_tips)

        requireViewById<TextView>(R.id.ota_ap_connect_title).text =
            context.getString(R.string.ota_ap_connect_title)
        requireViewById<TextView>(R.id.ota_ap_connect_step_one).text =
            context.getString(R.string.ota_ap_connect_step_one)
        requireViewById<TextView>(R.id.ota_ap_connect_step_two).text =
            context.getString(R.string.ota_ap_connect_step_two)

        // The listeners read the action fields at tap time, so actions set or replaced after init
        // still take effect; a null action makes the tap do nothing.
        closeView.setOnClickListener { closeAction?.invoke() }
        confirmView.setOnClickListener { confirmAction?.invoke() }
        copyView.setOnClickListener { copyPasswordToClipboard() }
        otaApConnectReconnectTips.setOnClickListener { reconnectTipsAction?.invoke() }
    }

    fun bindHotspotInfo(wifiName: String, password: String) {
        currentPassword = password
        wifiLabel.text = wifiName
        // An empty password shows "-" and leaves the copy button disabled at 40% alpha; for
        // example, a hotspot bound with "" has nothing to copy.
        passwordLabel.text = if (TextUtils.isEmpty(password)) "-" else password
        // Rebinding always returns the confirm button to its first-try label and hides the
        // reconnect tip.
        showInitialState()
        if (TextUtils.isEmpty(password)) {
            copyView.isEnabled = false
            copyView.alpha = 0.4f
        } else {
            copyView.isEnabled = true
            copyView.alpha = 1f
        }
    }

    fun setCloseAction(action: (() -> Unit)?) {
        closeAction = action
    }

    fun setConfirmAction(action: (() -> Unit)?) {
        confirmAction = action
    }

    fun setReconnectTipsAction(action: (() -> Unit)?) {
        reconnectTipsAction = action
    }

    fun showInitialState() {
        confirmView.text = context.getString(com.calverex.smart.base.R.string.thing_ap_connect_go)
        confirmView.isEnabled = true
        confirmView.alpha = 1f
        otaApConnectReconnectTips.visibility = GONE
    }

    fun showRetryState() {
        confirmView.text = context.getString(R.string.config_reconnect)
        confirmView.isEnabled = true
        confirmView.alpha = 1f
        // The reconnect tip is shown only in the retry state.
        otaApConnectReconnectTips.visibility = VISIBLE
    }

    private fun copyPasswordToClipboard() {
        if (TextUtils.isEmpty(currentPassword)) {
            return
        }
        // If the service is missing or is not a ClipboardManager, the copy is skipped silently
        // with no toast.
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText("hotspot_password", currentPassword)
        )
        ThingToast.show(context, context.getString(R.string.thing_copy_success))
    }
}
