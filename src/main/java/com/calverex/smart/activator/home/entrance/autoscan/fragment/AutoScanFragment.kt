/*
 * The add-device home's auto-scan block: while it is shown, the core kit's BLE scan looks for
 * devices nearby. Its list shows a tab row for each radio the search needs that is off (Bluetooth,
 * Wi-Fi: a tap opens the phone's switch for it), then, while searching, the searching title and its
 * turning circle. The devices found show in the result block, whose Add hands them to the search
 * result, and in the home's bar. A search that ends with none shows the failure row (search again,
 * help), the pairing assistant's entry and, under the list, the reset guide (DeviceNotFoundFragment)
 * whose link searches again too.
 */
package com.calverex.smart.activator.home.entrance.autoscan.fragment

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanCommonTabUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanErrorItemUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFailureUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanLoadingBodyUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanLoadingUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanPairingAssistantEntryUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanPairingAssistantEntryUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanSearchingTitleUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTabBean
import com.calverex.smart.activator.home.entrance.autoscan.items.OnAutoScanFailureItemAction
import com.calverex.smart.activator.home.entrance.autoscan.items.SearchingTitleBean
import com.calverex.smart.activator.home.entrance.autoscan.widget.NeverScrollLinearLayoutManager
import com.calverex.smart.activator.home.entrance.databinding.ActivatorAutoScanFragmentBinding
import com.calverex.smart.activator.search.result.ui.fragment.DeviceNotFoundFragment
import com.calverex.smart.activator.ui.kit.constant.getBlueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.uispec.list.adapter.ListAdapter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.TextBean

/**
 * State moves in one direction: startSearch empties foundDevices and sets searching, the scan
 * callbacks move to the UI thread to append a device or clear searching, and every change ends in
 * render, which rebuilds the whole list from those two fields and the radios' current state.
 */
class AutoScanFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; callbacks that run later test it for null
     * and stop, because binding would throw then.
     */
    private var _binding: ActivatorAutoScanFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Created with the fragment, not with the view, so it outlives a view teardown; onViewCreated
     * sets its delegates again on each new view.
     */
    private val listAdapter = ListAdapter()
    /**
     * Holds only the current search's devices; startSearch empties it and onDeviceFound appends to
     * it, and the result block and the home's bar both receive it after each change.
     */
    private val foundDevices = ArrayList<ThingActivatorScanDeviceBean>()
    /**
     * Key returned by the running scan and passed to stopScan when the view goes; it is null
     * before the first search.
     */
    private var scanKey: ThingActivatorScanKey? = null
    /**
     * True from startSearch until scanFinish arrives; render uses it to choose between the
     * searching rows and the not-found rows.
     */
    private var searching = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActivatorAutoScanFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val tabDelegate = AutoScanCommonTabUIDelegate(context)
        // Tab taps go to the companion handler, which reads the tapped row's status to choose the
        // radio.
        tabDelegate.setOnTabClickListener(OnTextItemClickListener { handleTextItemClick(this, it as TextBean) })
        val failureDelegate = AutoScanFailureUIDelegate(context)
        failureDelegate.setFailureItemAction(object : OnAutoScanFailureItemAction {
            override fun onActionButtonClicked() = startSearch()

            // The help page opens from the callback, using the router_help value that callback
            // receives.
            override fun onHelpTextClicked() = CommonServiceManager.getHelpUrl {
                CommonServiceManager.jumpHelp(context, it.router_help)
            }
        })
        listAdapter.setDelegates(listOf<BaseUIDelegate<*, *>>(tabDelegate, AutoScanSearchingTitleUIDelegate(context),
            AutoScanLoadingBodyUIDelegate(context), failureDelegate, AutoScanPairingAssistantEntryUIDelegate(context)))
        binding.rvAutoScanConfigs.layoutManager = NeverScrollLinearLayoutManager(context, RecyclerView.VERTICAL)
        binding.rvAutoScanConfigs.adapter = listAdapter
        binding.autoScanSearchResultItemView.setOnAddDeviceClickListener {
            val bundle = Bundle()
            // A copy is sent, so the list handed to the search result does not change while this
            // search goes on adding devices.
            bundle.putSerializable("scan_device_list", ArrayList(foundDevices))
            UrlRouter.execute(UrlRouter.makeBuilder(context, RouterOperator.ROUTE_SEARCH_RESULT, bundle))
        }
        binding.tvManualTitle.setText(R.string.thingbz_mk_manual_add)
        // Each new view starts a fresh search, so a recreated view scans again instead of showing
        // old results.
        startSearch()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume so the radio tabs follow a switch the user turned on in the
        // settings that a tab opened.
        render()
    }

    override fun onDestroyView() {
        // Stops the scan before the binding is dropped; a callback already posted still runs, and
        // the null checks in the handlers end it.
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(scanKey)
        _binding = null
        super.onDestroyView()
    }

    /** Looks for devices nearby over BLE; what an earlier search found or missed goes away. */
    fun startSearch() {
        // Clears the list, the result block and the home's bar before the scan starts, so a new
        // search never mixes in devices from the last one.
        foundDevices.clear()
        binding.autoScanSearchResultItemView.clearData()
        (activity as? ActivatorHomeActivity)?.showDevicesFound(foundDevices)
        // Removes the not-found guide that onSearchFinished may have added;
        // commitAllowingStateLoss lets this run even after the state was saved.
        childFragmentManager.findFragmentById(R.id.search_root)?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        searching = true
        render()
        // The timeout passed is SCAN_TIMEOUT, 120000 ms, which is two minutes.
        scanKey = ThingActivatorCoreKit.getScanDeviceManager().startBlueToothDeviceSearch(
            SCAN_TIMEOUT, getBlueScanDefaultTypeList(), object : ThingActivatorScanCallback {
                override fun deviceFound(device: ThingActivatorScanDeviceBean) {
                    // Each callback is posted to the UI thread before it touches views; when the
                    // fragment has no activity, the event is dropped.
                    activity?.runOnUiThread { onDeviceFound(device) }
                }

                // Only deviceFound adds to the list; updates and repeats of a device leave it
                // unchanged.
                override fun deviceUpdate(device: ThingActivatorScanDeviceBean) {
                }

                override fun deviceRepeat(device: ThingActivatorScanDeviceBean) {
                }

                // A failure is only logged; searching stays true until scanFinish arrives.
                override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
                    logi("auto scan failure ${failureBean.errorMsg}")
                }

                override fun scanFinish() {
                    activity?.runOnUiThread { onSearchFinished() }
                }
            })
    }

    private fun onDeviceFound(device: ThingActivatorScanDeviceBean) {
        // The view may be gone by the time the posted callback runs.
        if (_binding == null) {
            return
        }
        foundDevices.add(device)
        // Both views get the whole list, so a third device found shows all three rows and a count
        // of 3 in the bar.
        binding.autoScanSearchResultItemView.notifyDataChanged(foundDevices)
        (activity as? ActivatorHomeActivity)?.showDevicesFound(foundDevices)
    }

    private fun onSearchFinished() {
        if (_binding == null) {
            return
        }
        // Once searching is cleared, render shows the not-found rows only if nothing was found.
        searching = false
        render()
        // Example: a scan that found two devices leaves only the result block; one that found none
        // also adds the reset guide under the list, and tapping it starts the search again.
        if (foundDevices.isEmpty()) {
            val notFound = DeviceNotFoundFragment()
            notFound.setOnDeviceStateClickListener { startSearch() }
            childFragmentManager.beginTransaction().replace(R.id.search_root, notFound).commitAllowingStateLoss()
        }
    }

    /** The list: the tabs of the radios that are off, then the search's state. */
    private fun render() {
        if (_binding == null) {
            return
        }
        val items = ArrayList<IUIItemBean>()
        // The Bluetooth tab always comes before the Wi-Fi tab when both radios are off.
        if (!AutoScanActivatorHelper.isBleEnabled(requireContext())) {
            items.add(tab(R.string.thing_activator_open_bluetooth_text, R.string.activator_open_bluetooth_desc, "\uf351", TAB_BLUETOOTH))
        }
        if (!AutoScanActivatorHelper.isWifiEnabled()) {
            items.add(tab(R.string.thing_activator_open_wifi_text, R.string.activator_open_wifi_desc, "\uf352", TAB_WIFI))
        }
        // Searching comes first: while a scan runs, no failure row shows even if nothing has been
        // found yet; after a scan that found devices, only the tabs remain.
        if (searching) {
            items.add(SearchingTitleBean().apply { text = getString(R.string.activator_searching_devices) })
            items.add(AutoScanLoadingUIBean())
        } else if (foundDevices.isEmpty()) {
            items.add(AutoScanErrorItemUIBean().apply {
                text = getString(R.string.activator_auto_scan_not_found)
                actionText = getString(R.string.thing_activator_try_again)
                helpText = getString(R.string.help)
            })
            items.add(AutoScanPairingAssistantEntryUIBean())
        }
        // The whole list is replaced each time, never patched.
        listAdapter.updateDataNotify(items)
    }

    private fun tab(title: Int, content: Int, icon: String, which: Int) = AutoScanTabBean().apply {
        text = getString(title)
        this.content = getString(content)
        firstIcUnicode = icon
        iconFont = ICON_FONT
        // status records which radio the tab stands for; handleTextItemClick reads it back.
        warningDisplay = true
        status = which
    }

    companion object {
        private const val SCAN_TIMEOUT = 120000L
        private const val ICON_FONT = "iconfont.ttf"
        /**
         * Stored in each tab's status and matched in handleTextItemClick; only these two values
         * open anything.
         */
        const val TAB_BLUETOOTH = 1
        const val TAB_WIFI = 2

        /**
         * A tab row was tapped: the phone's switch of its radio opens. Bluetooth's enable request
         * needs BLUETOOTH_CONNECT; without the scan permissions its settings page opens instead.
         */
        @JvmStatic
        fun handleTextItemClick(fragment: AutoScanFragment, bean: TextBean) {
            // A bean that is not an AutoScanTabBean, or that has another status, reaches else and
            // returns without opening anything.
            val action = when ((bean as? AutoScanTabBean)?.status) {
                // Example: with Bluetooth off and no scan permission, the Bluetooth settings page
                // opens; with the permission, the system's enable prompt opens.
                TAB_BLUETOOTH -> if (DialogBleTip.hasScanPermission(fragment.requireContext())) {
                    BluetoothAdapter.ACTION_REQUEST_ENABLE
                } else {
                    Settings.ACTION_BLUETOOTH_SETTINGS
                }
                TAB_WIFI -> Settings.ACTION_WIFI_SETTINGS
                else -> return
            }
            // Started as a plain activity, with no result awaited; the next onResume's render
            // drops the tab once the radio is on.
            fragment.startActivity(Intent(action))
        }
    }
}
