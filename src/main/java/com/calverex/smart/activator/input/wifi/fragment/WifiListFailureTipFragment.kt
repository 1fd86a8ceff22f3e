/*
 * The Wi-Fi input screen's page for a plug-and-play device whose pairing paused before it could
 * report any network (fragment_wifilist_failure_tip): it says no Wi-Fi list came, and offers to
 * go on without Wi-Fi (reported as skipped) or to go back (cancelled). Each is a tracked event of
 * the empty-list alert.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.FragmentPlugplayWifilistFailureTipBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel

class WifiListFailureTipFragment : Fragment() {

    private val viewModel: InputWifiHomeViewModel by activityViewModels()
    private lateinit var binding: FragmentPlugplayWifilistFailureTipBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlugplayWifilistFailureTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.setText(R.string.activator_wifi_list_failure_title)
        binding.tvTitleDes.setText(R.string.activator_wifi_list_failure_des)
        binding.btnDoneNext.setText(R.string.activator_wifi_skip)
        binding.iMvback.setOnClickListener {
            viewModel.trackEmptyWifiListClose()
            @Suppress("DEPRECATION")
            requireActivity().onBackPressed()
        }
        binding.btnDoneNext.setOnClickListener {
            viewModel.trackEmptyWifiListSkip()
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.SKIP)
        }
        viewModel.trackEmptyWifiListShown()
    }
}
