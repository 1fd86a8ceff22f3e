/*
 * The Wi-Fi input pages' network fields: the network's name and its password.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.calverex.smart.activator.device.guide.R

class WifiChooseAndInputPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val ssidInput = EditText(context).apply {
        id = R.id.et_wifi_ssid
        setHint(R.string.ty_activator_wifi_name_hint)
        setSingleLine()
    }
    private val passwordInput = EditText(context).apply {
        id = R.id.et_wifi_password
        setHint(R.string.ty_activator_wifi_password_hint)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        setSingleLine()
    }

    init {
        orientation = VERTICAL
        addView(ssidInput, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(passwordInput, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getSsid(): String = ssidInput.text.toString()

    fun setSsid(ssid: String?) = ssidInput.setText(ssid)

    fun getPassword(): String = passwordInput.text.toString()

    fun setPassword(password: String?) = passwordInput.setText(password)
}
