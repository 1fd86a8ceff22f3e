/*
 * The Wi-Fi input screen's password page (fragment_wifiinput_home): the password of the network
 * chosen on the list page, else of the network to retry (when pairing paused on a wrong password),
 * else of the network the phone is connected to.
 * Next hands the network and password back to the opener (ActivatorInputWifiManager.quit); with
 * no network to name, it says so and stays. The eye shows or hides the password; the arrow goes
 * back, which the screen reports as cancelled.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.ActivatorFragmentWifiPasswordInputBinding
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi

class WifiInputHomeFragment : Fragment() {

    private val viewModel: InputWifiHomeViewModel by activityViewModels()
    private lateinit var binding: ActivatorFragmentWifiPasswordInputBinding
    private var passwordShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentWifiPasswordInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ssid = arguments?.getString(WifiFreqListFragment.ARG_SSID)
            ?: viewModel.retryWifiSsid.takeUnless { it.isNullOrEmpty() } ?: Wifi.currentSsid
        binding.tvTitle.setText(R.string.activator_wifi_password_title)
        binding.tvSubtitle.text = ssid
        binding.ivSwitch.setOnClickListener {
            passwordShown = !passwordShown
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                    if (passwordShown) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        @Suppress("DEPRECATION")
        binding.leftActionIcon.setOnClickListener { requireActivity().onBackPressed() }
        binding.btnNext.setOnClickListener {
            if (ssid.isEmpty()) {
                binding.tvPwdError.setText(R.string.activator_wifi_no_network)
                binding.tvPwdError.visibility = View.VISIBLE
            } else {
                ActivatorInputWifiManager.quit(requireActivity(), ssid, binding.etPassword.text.toString())
            }
        }
        viewModel.trackWifiPasswordPageShown()
    }
}
