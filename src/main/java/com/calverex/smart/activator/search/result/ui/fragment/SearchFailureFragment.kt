/*
 * The search result screen's failure page, shown when a search ends with no device: what went
 * wrong (the code's message, config_failure_msg, or that no device was found in time) and what to
 * check (the com/tuya ActivatorFailureAdapter; a Wi-Fi search's last row, more questions, opens the
 * help page of the app's common service settings). Its buttons (SearchFailureClickListener): retry searches again on the loading page with
 * the same data, try other methods goes back to the add-device home to pick another way, and the
 * close icon leaves the screen. While it shows, with Bluetooth on, the core kit's BLE scan goes on:
 * a device found pops up (DevicePopDialog, posted by ObserverRunnable), whose Add opens the search
 * result with it.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchFailureBinding
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.constant.getBlueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.dialog.DevicePopDialog
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import androidx.fragment.app.activityViewModels
import com.tuya.smart.activator.search.result.ui.adapter.ActivatorFailureAdapter
import com.tuya.smart.activator.search.result.ui.adapter.OnItemClickListener
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.base.fragment.BaseFragment

class SearchFailureFragment : BaseFragment() {

    override fun getPageName(): String = javaClass.simpleName

    private lateinit var binding: ActivatorFragmentSearchFailureBinding

    private var btScanKey: ThingActivatorScanKey? = null

    private var popDialog: DevicePopDialog? = null

    private val activityViewModel: SearchActiveViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentSearchFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val failureMsg = arguments?.getString("config_failure_msg")
        binding.tvResponse.text = if (failureMsg.isNullOrEmpty()) getString(R.string.thing_activator_add_device_timeout) else failureMsg
        val steps = resources.getStringArray(R.array.activator_search_failure_steps)
        val stepTexts = steps.mapIndexed { index, step -> getString(R.string.activator_search_failure_step, index + 1, step) }.toMutableList()
        // A Wi-Fi search (EZ, AP) adds "more questions", the one row that opens the help page.
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type || activityViewModel.linkmode == ConfigModeEnum.AP.type) {
            stepTexts.add(getString(R.string.ty_activator_more_question))
        }
        binding.rvStep.layoutManager = LinearLayoutManager(requireContext())
        binding.rvStep.adapter = ActivatorFailureAdapter(requireActivity(), object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                CommonServiceManager.getHelpUrl { if (isAdded) CommonServiceManager.jumpHelp(requireContext(), it.method_url) }
            }
        }).apply { submitList(stepTexts) }
        binding.tvRetry.setOnClickListener(SearchFailureClickListener(this, 0))
        binding.retryStepBt.setOnClickListener(SearchFailureClickListener(this, 0))
        binding.tryOtherMethods.setOnClickListener(SearchFailureClickListener(this, 1))
        binding.switchConfigWayBt.setOnClickListener(SearchFailureClickListener(this, 1))
        binding.toolbar.setNavigationOnClickListener(SearchFailureClickListener(this, 2))
        observeBtScanDevices()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(btScanKey)
        popDialog?.dismiss()
    }

    /** With Bluetooth on, the devices found nearby while the page shows pop up one at a time. */
    private fun observeBtScanDevices() {
        if (!BluetoothUtils.isBluetoothEnabled()) return
        btScanKey = ThingActivatorCoreKit.getScanDeviceManager().startBlueToothDeviceSearch(
            BT_SCAN_MILLIS, getBlueScanDefaultTypeList(), object : ThingActivatorScanCallback {
                override fun deviceFound(d: ThingActivatorScanDeviceBean) {
                    val activity = activity ?: return
                    activity.runOnUiThread {
                        if (isAdded) ObserverRunnable(this@SearchFailureFragment, DevicePopDialog(activity, d, ::addFound), 0).run()
                    }
                }

                override fun deviceUpdate(d: ThingActivatorScanDeviceBean) {}

                override fun deviceRepeat(d: ThingActivatorScanDeviceBean) {}

                override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {}

                override fun scanFinish() {}
            })
    }

    /** The device of the pop-up's Add: the search result opens with it. */
    private fun addFound(device: ThingActivatorScanDeviceBean) {
        val activity = activity ?: return
        val bundle = Bundle()
        bundle.putSerializable("scan_device_list", arrayListOf(device))
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "activator-search-result", bundle))
        activity.finish()
    }

    companion object {
        private const val BT_SCAN_MILLIS = 120000L

        /** A device found: its pop-up shows, unless one shows already. */
        @JvmStatic
        fun handlePopDialog(fragment: SearchFailureFragment, dialog: DevicePopDialog) {
            if (!fragment.isAdded || fragment.popDialog?.isShowing == true) return
            fragment.popDialog = dialog
            dialog.show()
        }

        /** Retry: the loading page searches again. */
        @JvmStatic
        fun onPrimaryClick(fragment: SearchFailureFragment, view: View) {
            fragment.nav().navigateAction(R.id.fragment_search_loading, fragment.arguments)
        }

        /** Try other methods: back to the add-device home, where another way is chosen. */
        @JvmStatic
        fun onSecondaryClick(fragment: SearchFailureFragment, view: View) {
            val activity = fragment.requireActivity()
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device"))
            activity.finish()
        }

        /** Close: leaves the screen. */
        @JvmStatic
        fun onTertiaryClick(fragment: SearchFailureFragment, view: View) {
            fragment.requireActivity().finish()
        }
    }
}
