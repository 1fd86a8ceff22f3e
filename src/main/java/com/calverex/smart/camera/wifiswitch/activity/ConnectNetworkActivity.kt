/*
 * The password page of the Wi-Fi switch: for a network picked from the list ("from" 102, its name in
 * "name") the password alone, for another network (101) its name too. Connect opens the linking
 * page, whose result (100 linked, 101 failed) goes back to the list.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityConnectNetworkBinding
import com.calverex.stencil.utils.ActivityUtils

class ConnectNetworkActivity : BaseWifiActivity() {
    private lateinit var binding: CameraActivityConnectNetworkBinding

    override fun getPageName() = "ConnectNetworkActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityConnectNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        setTitle(getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_wf))
        // The page knows it came from the list only when "from" is 102 and a name is present. A
        // missing "from" counts as 101, and 102 without a name falls back to typing the name.
        val name = intent.getStringExtra("name")
        val picked = intent.getIntExtra("from", FROM_OTHER) == FROM_LIST && name != null
        // The name is set even when its view is hidden; a null name leaves the text empty.
        binding.tvWifiName.text = name
        binding.tvWifiName.visibility = if (picked) View.VISIBLE else View.GONE
        binding.etWifiName.visibility = if (picked) View.GONE else View.VISIBLE
        binding.ivPasswordStatus.setOnClickListener {
            // The eye control toggles its own selected state: selected shows the password as plain
            // text, unselected masks it again.
            it.isSelected = !it.isSelected
            binding.etWifiPassword.transformationMethod = if (it.isSelected)
                HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
        binding.rlWifiLink.setOnClickListener {
            // The !! cannot throw because picked already requires a non-null name. A typed name is
            // trimmed, so spaces alone count as empty, but the password is sent as typed.
            val ssid = if (picked) name!! else binding.etWifiName.text.toString().trim()
            // With no name, the hint is shown and nothing is sent.
            if (ssid.isEmpty()) {
                binding.tvInputHint.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // The linking page gets the device id from the base page's mDevId, plus the name and
            // plain password, with request code 0.
            ActivityUtils.startActivityForResult(this, Intent(this, WifiLinkingActivity::class.java)
                .putExtra("extra_camera_uuid", mDevId)
                .putExtra("name", ssid)
                .putExtra("password", binding.etWifiPassword.text.toString()), 0, 0, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two link results close this page and pass the code back to the list. Any other
        // result, such as a plain back, leaves the page open for another try.
        if (resultCode == WifiSwitchActivity.BACK_CODE_LINK_SUCCESS || resultCode == WifiSwitchActivity.BACK_CODE_LINK_FAIL) {
            setResult(resultCode)
            ActivityUtils.back(this)
        }
    }

    companion object {
        /**
         * These are the values of the "from" extra that the list page passes.
         */
        const val FROM_OTHER = 101
        const val FROM_LIST = 102
    }
}
