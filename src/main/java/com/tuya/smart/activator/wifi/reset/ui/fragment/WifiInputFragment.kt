/*
 * The Wi-Fi reset screen's Wi-Fi input page (the graph's fragment_wifi_input): the network and its
 * password, handed to WifiInputViewModel on confirm. It goes on to the reset guide (a category
 * that pairs over Wi-Fi alone asks for the network first) or ends the step through the hub with
 * the mode, network, token and gateway; an empty password is asked about, a 5 GHz network or a
 * camera's too long network is refused.
 */
package com.tuya.smart.activator.wifi.reset.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentWifiInputBinding
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.extension.nav
import com.tuya.smart.activator.wifi.reset.ActivatorWifiResetServiceManager
import com.tuya.smart.activator.wifi.reset.R
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetQuitBean
import com.tuya.smart.activator.wifi.reset.ui.viewmodel.WifiInputViewModel

/**
 * Keeps the entered network on the activity-scoped ActivatorResetViewModel, so other pages of the
 * graph share it and the fields can be refilled when this page is rebuilt; WifiInputViewModel runs
 * the confirm checks.
 */
class WifiInputFragment : Fragment() {
    private val resetViewModel: ActivatorResetViewModel by activityViewModels()
    private val viewModel: WifiInputViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivatorFragmentWifiInputBinding.inflate(inflater, container, false)
        binding.toolbar.title = getString(R.string.ty_activator_wifi_input_title)
        binding.tvHelp.text = viewModel.getWifiContent(getString(R.string.ty_activator_wifi_input_tip))
        // Without LinkMovementMethod, taps on links in the help text do nothing.
        binding.tvHelp.movementMethod = LinkMovementMethod.getInstance()
        // Refills the fields from the shared model, so coming back to this page shows what was
        // typed before.
        binding.viewWifiInput.setSsid(resetViewModel.ssid)
        binding.viewWifiInput.setPassword(resetViewModel.pass)
        binding.btnConfirm.setOnClickListener {
            // The shared model is written first and WifiInputViewModel is copied from it, so both
            // hold the same network before confirmClick reads it.
            resetViewModel.ssid = binding.viewWifiInput.getSsid()
            resetViewModel.pass = binding.viewWifiInput.getPassword()
            viewModel.ssid = resetViewModel.ssid
            viewModel.pass = resetViewModel.pass
            // confirmClick reports its outcome only through the LiveData observed in onViewCreated
            // and the nav controller set there, so those must be set up before a click.
            viewModel.confirmClick(resetViewModel.linkmode, resetViewModel.isSupport5G)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gives the view model this page's nav controller, so it can move on to the next page
        // itself.
        viewModel.navController = nav()
        // Builds the quit bean from the shared model's values stored at confirm, plus the emitted
        // token; gwId is null when the shared model has no bean.
        viewModel.launchLiveData.observe(viewLifecycleOwner) { token ->
            ActivatorWifiResetServiceManager.quit(requireActivity(), ActivatorWifiResetQuitBean(
                mode = resetViewModel.linkmode,
                ssid = resetViewModel.ssid,
                pass = resetViewModel.pass,
                token = token,
                gwId = resetViewModel.bean?.gwId
            ))
        }
        // "Go on" skips the empty-password question and goes straight to the frequency check with
        // the same mode and 5 GHz support; "Cancel" leaves the page as it is.
        viewModel.emptyDialogLiveData.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.ty_activator_wifi_empty_password)
                .setPositiveButton(R.string.ty_activator_go_on) { _, _ ->
                    viewModel.checkWifiFrequency(resetViewModel.linkmode, resetViewModel.isSupport5G)
                }
                .setNegativeButton(R.string.ty_activator_cancel, null)
                .show()
        }
        // Shows only a toast, so the page stays open for another network.
        viewModel.show5GWarnDialogLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.ty_activator_wifi_5g_warn, Toast.LENGTH_SHORT).show()
        }
        viewModel.qcLongTipDialogLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.ty_activator_wifi_qc_too_long, Toast.LENGTH_SHORT).show()
        }
    }
}
