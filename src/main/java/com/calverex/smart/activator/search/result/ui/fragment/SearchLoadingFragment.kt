/*
 * The search result screen's loading page: it runs the search of the screen's link mode (the core
 * kit's scan, SearchLoadingPresenter) while showing its progress. The first device found goes to
 * the device list page with it (ScanDeviceFlowCollector); a search that ends with none goes to the
 * failure page. A link mode that is no search runs its activation instead: the bar shows its steps
 * (found, bound, added), the device added (or refused) goes to the list, and the run's error to the
 * activation failure page (ActivatorFailureFragment) with its code and message. The close icon
 * leaves the screen; leaving the page stops the search or the activation. A Bluetooth search while Bluetooth is off or not permitted first
 * shows the Bluetooth tip (DialogBleTip, through SearchLoadingCallbacks): the search starts once
 * all is there; closing the tip goes to the failure page. A Bluetooth search shows a card whose tap
 * opens what to check (BlueScanNotFindTipFragment). An activation refused because another
 * home holds the device goes to the device-exist page instead. An AP search handed no home network
 * looks for the device's hotspot (ApHotspotScanUtil, ApHotspotScanCallback): none, or no answer,
 * goes to the failure page.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchLoadingBinding
import com.calverex.smart.activator.search.result.ui.control.SearchLoadingPresenter
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.utils.ApHotspotScanUtil
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.coroutines.launch

class SearchLoadingFragment : BaseFragment() {

    override fun getPageName(): String = javaClass.simpleName

    private lateinit var binding: ActivatorFragmentSearchLoadingBinding

    val activityViewModel: SearchActiveViewModel by activityViewModels()

    lateinit var presenter: SearchLoadingPresenter

    private var activeRunning = false

    private var pendingScan: ThingActivatorScanBuilder? = null

    private var bleTip: DialogBleTip? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentSearchLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = SearchLoadingPresenter(requireContext(), arguments)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        val scanBuilder = presenter.scanBuilder(activityViewModel.linkmode)
        if (scanBuilder != null) {
            pendingScan = scanBuilder
            if (activityViewModel.linkmode == ConfigModeEnum.BT.type) {
                // The tip card: what to check while nothing is found (BlueScanNotFindTipFragment).
                binding.cardBlueFindTip.root.visibility = View.VISIBLE
                binding.cardBlueFindTip.root.setOnClickListener {
                    BlueScanNotFindTipFragment().show(childFragmentManager, BlueScanNotFindTipFragment.TAG)
                }
            }
            if (activityViewModel.linkmode == ConfigModeEnum.BT.type && !DialogBleTip.isReady(requireContext())) {
                val callbacks = SearchLoadingCallbacks(this)
                bleTip = DialogBleTip(requireActivity()).apply {
                    onCloseClick = callbacks
                    onPermissionGranted = callbacks
                    show()
                }
            } else {
                activityViewModel.startScan(scanBuilder)
            }
        } else if (presenter.needsApHotspotCheck(activityViewModel.linkmode)) {
            ApHotspotScanUtil.startScan(requireContext(), SearchLoadingPresenter.AP_HOTSPOT_SCAN_MILLIS, ApHotspotScanCallback(this))
            return
        } else {
            val activeBuilder = presenter.activeBuilder(activityViewModel.linkmode)
            if (activeBuilder == null) {
                logi("link mode ${activityViewModel.linkmode} is no search", TAG)
                return
            }
            binding.progressbar.isIndeterminate = false
            binding.progressbar.max = 3
            activityViewModel.activeState.observe(viewLifecycleOwner) { step ->
                binding.progressbar.progress = step
                if (step > 0) binding.tvTitle.text = resources.getStringArray(R.array.activator_active_steps)[step - 1]
            }
            activityViewModel.activeFailure.observe(viewLifecycleOwner) { error ->
                if (error == null) return@observe
                val bundle = (arguments ?: Bundle()).apply {
                    putString("config_failure_code", error.errCode)
                    putString("config_failure_msg", error.errMsg.takeUnless { it.isNullOrEmpty() } ?: error.errCode)
                }
                // A device another home holds has its own page.
                val next = if (error.errCode == "DEVICE_ALREADY_BIND") R.id.action_loading_to_search_device_exist
                else R.id.action_loading_to_activator_failure
                nav().navigateAction(next, bundle, 500L)
            }
            activeRunning = true
            activityViewModel.startActive(activeBuilder)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                activityViewModel.scanDevice.collect(ScanDeviceFlowCollector<Any>(this@SearchLoadingFragment))
            }
        }
        if (activeRunning) return
        activityViewModel.scanFinished.observe(viewLifecycleOwner) { finished ->
            if (finished && isAdded && !isDetached) {
                nav().navigateAction(R.id.action_loading_to_search_failure, arguments, 500L)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bleTip?.dismiss()
        activityViewModel.stopScan()
        if (activeRunning) activityViewModel.cancelActive()
    }

    companion object {
        private const val TAG = "SearchLoadingFragment"

        /** The Bluetooth tip closed: no search, the failure page says what to check. */
        @JvmStatic
        fun onCloseBlueDialogTip(fragment: SearchLoadingFragment) {
            if (fragment.isAdded) fragment.nav().navigateAction(R.id.action_loading_to_search_failure, fragment.arguments)
        }

        /** Bluetooth is on and permitted: the search starts. */
        @JvmStatic
        fun onBlueScanPermissionGranted(fragment: SearchLoadingFragment) {
            fragment.bleTip = null
            fragment.pendingScan?.let { fragment.activityViewModel.startScan(it) }
        }
    }
}
