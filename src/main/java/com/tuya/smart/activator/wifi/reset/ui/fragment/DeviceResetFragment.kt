/*
 * The Wi-Fi reset screen's device reset page (the graph's fragment_device_reset): the reset guide
 * of the screen's link mode on one page (the full mode, in fl_place_holder). Next is enabled once
 * the user confirms the device is reset, and asks DeviceResetViewModel for the way on: the mode's
 * token (or none) ends the step through the hub with the mode, network, token and gateway; a
 * product guide's flow (the step's bean came with the guide) ends it with the network chosen;
 * Bluetooth off or a token error is shown. A category of several link modes shows the change of
 * way (tvChange): its list (ChangeConfigWayAdapter) picks the link mode that Next then takes.
 */
package com.tuya.smart.activator.wifi.reset.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetBinding
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetFullModeBinding
import com.calverex.smart.activator.device.guide.databinding.ActivatorWifiChangeConfigWayPopupWindowBinding
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.extension.nav
import com.tuya.smart.activator.wifi.reset.ActivatorWifiResetServiceManager
import com.tuya.smart.activator.wifi.reset.R
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetQuitBean
import com.tuya.smart.activator.wifi.reset.ui.adapter.ChangeConfigWayAdapter
import com.tuya.smart.activator.wifi.reset.ui.view.SwitchConfigWayWindow
import com.tuya.smart.activator.wifi.reset.ui.viewmodel.DeviceResetViewModel

class DeviceResetFragment : Fragment() {
    private val resetViewModel: ActivatorResetViewModel by activityViewModels()
    private val viewModel: DeviceResetViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivatorFragmentDeviceResetBinding.inflate(inflater, container, false)
        binding.toolbar.title = getString(R.string.ty_activator_reset_title)
        val guide = ActivatorFragmentDeviceResetFullModeBinding.inflate(inflater, binding.flPlaceHolder, true)
        guide.tvTitle.text = getString(R.string.ty_activator_reset_title)
        guide.tvStep.text = getString(R.string.ty_activator_reset_step)
        guide.checkbox.setOnCheckedChangeListener { _, checked -> guide.btnNext.isEnabled = checked }
        guide.btnNext.setOnClickListener {
            viewModel.goNext(resetViewModel.linkmode, resetViewModel.ssid, resetViewModel.pass)
        }
        viewModel.configModeLiveData.observe(viewLifecycleOwner) { modes ->
            binding.tvChange.visibility = if (modes.size > 1) View.VISIBLE else View.GONE
            binding.tvChange.setOnClickListener { showConfigWays(modes) }
        }
        viewModel.initConfigModeInfo()
        return binding.root
    }

    private fun showConfigWays(modes: List<SwitchConfigWayWindow.ConfigMode>) {
        val popup = ActivatorWifiChangeConfigWayPopupWindowBinding.inflate(layoutInflater)
        val window = PopupWindow(popup.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val ways = modes.map { SwitchConfigWayWindow.ConfigModeWrap(it, it.type == resetViewModel.linkmode) }.toMutableList()
        popup.rvChangeConfigWay.layoutManager = LinearLayoutManager(requireContext())
        popup.rvChangeConfigWay.adapter = ChangeConfigWayAdapter(ways).apply {
            setOnClickListener { position ->
                resetViewModel.linkmode = ways[position].model.type
                window.dismiss()
            }
        }
        window.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navController = nav()
        viewModel.guideInfoBean = resetViewModel.bean?.guideInfo
        viewModel.launchLiveData.observe(viewLifecycleOwner) { token ->
            quit(ActivatorWifiResetQuitBean(
                mode = resetViewModel.linkmode,
                ssid = resetViewModel.ssid,
                pass = resetViewModel.pass,
                token = token,
                gwId = resetViewModel.bean?.gwId
            ))
        }
        viewModel.finishLiveData.observe(viewLifecycleOwner) {
            quit(ActivatorWifiResetQuitBean(
                ssid = resetViewModel.ssid,
                pass = resetViewModel.pass,
                guideInfoBean = viewModel.guideInfoBean,
                isAlreadyEnterGuideFlow = true
            ))
        }
        viewModel.errorTipLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it.errorMsg ?: it.errorCode, Toast.LENGTH_SHORT).show()
        }
        viewModel.blueTipDialogLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.ty_activator_reset_bluetooth_off, Toast.LENGTH_SHORT).show()
        }
    }

    private fun quit(bean: ActivatorWifiResetQuitBean) {
        ActivatorWifiResetServiceManager.quit(requireActivity(), bean)
    }
}
