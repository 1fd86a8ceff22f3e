/*
 * The Wi-Fi input screen's manual page (fragment_manual_input): the user types the network's name
 * and password (for a network the lists do not show). Next hands them back (a tracked manual
 * submit); with no name it says so and stays. The arrow goes back (cancelled).
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel

class WifiManualInputFragment : Fragment() {

    private val viewModel: InputWifiHomeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_fragment_manual_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ssid = ViewCompat.requireViewById<EditText>(view, R.id.etSsid)
        val password = ViewCompat.requireViewById<EditText>(view, R.id.etPassword)
        val error = ViewCompat.requireViewById<TextView>(view, R.id.tvPwdError)
        @Suppress("DEPRECATION")
        ViewCompat.requireViewById<View>(view, R.id.leftActionIcon).setOnClickListener { requireActivity().onBackPressed() }
        ViewCompat.requireViewById<View>(view, R.id.btnNext).setOnClickListener {
            val name = ssid.text.toString().trim()
            if (name.isEmpty()) {
                error.setText(R.string.activator_wifi_no_name)
                error.visibility = View.VISIBLE
            } else {
                viewModel.trackManualInputWifiInfoSubmit()
                ActivatorInputWifiManager.quit(requireActivity(), name, password.text.toString())
            }
        }
    }
}
