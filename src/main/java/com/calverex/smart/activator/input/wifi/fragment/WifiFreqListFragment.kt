/*
 * The Wi-Fi input screen's list page (fragment_wifi_freq_list): the networks to choose from, 2.4
 * GHz first and then 5 GHz, strongest first. They are the Matter device's (for a Matter device),
 * the ones the device reported, or else those the phone's own scan found; with none, one tip row
 * says so. Choosing a network opens the password page for it; the arrow goes back (cancelled).
 * In AP mode, when the phone is to join the device's hotspot here (isGoSettingConnectWifi), the
 * page is ApHotSpotListPresenter's: the device hotspots of a Wi-Fi scan, refresh, another hotspot.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.ActivatorFragmentDeviceWifiListBinding
import com.calverex.smart.activator.input.wifi.databinding.ActivatorRecycleWifiListItemBinding
import androidx.core.view.isVisible
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator.WifiListItemBean
import com.calverex.smart.activator.input.wifi.presenter.ApHotSpotListPresenter
import com.calverex.smart.activator.input.wifi.transformWiFiScanResult
import com.calverex.smart.activator.input.wifi.transformWifiInfoBean
import com.calverex.smart.activator.input.wifi.transformWifiScanBean
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean

/**
 * Runs the list page inside a NavHostFragment, since choose casts parentFragment to one to
 * navigate. It shares InputWifiHomeViewModel with the screen's other pages through the activity.
 */
class WifiFreqListFragment : Fragment() {

    private val viewModel: InputWifiHomeViewModel by activityViewModels()
    private lateinit var binding: ActivatorFragmentDeviceWifiListBinding

    /**
     * Set only by showHotspots. On the plain list it stays null, so showHotspotRows taps and
     * onDestroyView do nothing with it there.
     */
    private var hotspots: AbsWifiListDataOperator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentDeviceWifiListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // AP mode with isGoSettingConnectWifi hands the whole page to the hotspot presenter. The
        // return skips the plain title, back arrow and list setup below.
        if (viewModel.configModeEnum == ConfigModeEnum.AP && viewModel.isGoSettingConnectWifi) {
            return showHotspots()
        }
        binding.tvTitle.setText(R.string.activator_wifi_list_title)
        binding.tvSubtitle.setText(R.string.activator_wifi_list_subtitle)
        @Suppress("DEPRECATION")
        binding.leftActionIcon.setOnClickListener { requireActivity().onBackPressed() }
        // Source order matters: a Matter device always uses matterWifiList, even when wifiList has
        // entries. Otherwise the device's list is used if it has any. Only then is the phone's own
        // scan used. For example, a non-Matter device with an empty wifiList gets the phoneScan
        // rows.
        val rows = when {
            viewModel.isMatter -> transformWiFiScanResult(viewModel.matterWifiList)
            viewModel.wifiList.isNotEmpty() -> transformWifiInfoBean(viewModel.wifiList)
            else -> transformWifiScanBean(requireContext(), phoneScan())
        }
        binding.rvWifiList.layoutManager = LinearLayoutManager(requireContext())
        // Taps go to choose, which ignores tip rows and opens the password page for the others.
        binding.rvWifiList.adapter = WifiListAdapter(rows, ::choose)
    }

    private fun showHotspots() {
        // Refresh failures are dropped: both strings the presenter passes to its error callback
        // are ignored.
        val noAnswer: (String, String) -> Unit = { _, _ -> }
        val presenter = ApHotSpotListPresenter(requireContext(), viewModel, this, ::showHotspotRows, noAnswer)
        hotspots = presenter
        binding.tvTitle.text = presenter.titleName()
        binding.leftActionIcon.isVisible = presenter.toolBarLeftActionButtonVisible()
        binding.rightActionIcon.isVisible = presenter.refreshButtonVisible()
        // A refresh lands in showHotspotRows, which swaps in a new adapter holding the new rows.
        binding.rightActionIcon.setOnClickListener { presenter.refreshWifiList(::showHotspotRows, noAnswer) }
        binding.tvBleConnect.isVisible = presenter.chooseOtherHotSpotVisible()
        binding.tvBleConnect.setText(R.string.activator_choose_other_hotspot)
        binding.tvBleConnect.setOnClickListener { presenter.onClickChooseOtherHotspot() }
        binding.rvWifiList.layoutManager = LinearLayoutManager(requireContext())
        // The presenter's first rows show at once. When the view model holds no Wi-Fi list yet, a
        // refresh is started straight away to fill the page.
        showHotspotRows(presenter.getInitListData())
        if (viewModel.wifiList.isEmpty()) presenter.refreshWifiList(::showHotspotRows, noAnswer)
    }

    private fun showHotspotRows(rows: List<WifiListItemBean>) {
        // A new adapter is built for each batch of rows. Taps go to the presenter, not to choose,
        // so hotspot rows never open the password page.
        binding.rvWifiList.adapter = WifiListAdapter(rows) { row -> hotspots?.onClickWifiItem(row) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the presenter release what it holds when the page's view goes. The field is not
        // cleared here.
        hotspots?.onDestory()
    }

    private fun choose(row: WifiListItemBean) {
        // A tip row ("no network found") cannot be chosen. Any other row navigates to the password
        // page with its ssid under ARG_SSID, which WifiInputHomeFragment reads first.
        if (row.isTip) return
        (parentFragment as NavHostFragment).navController
            .navigate(R.id.fragment_wifiinput_home, Bundle().apply { putString(ARG_SSID, row.ssid) })
    }

    /** The networks of the phone's last Wi-Fi scan (none before a scan). */
    private fun phoneScan(): List<WifiScanBean> {
        // The application context is used to get the Wi-Fi service, so the manager is not tied to
        // this fragment's activity.
        val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A null scan result list becomes empty. Entries with an empty or null SSID, such as
        // hidden networks, are left out.
        return wifiManager.scanResults.orEmpty().filter { !it.SSID.isNullOrEmpty() }.map { result ->
            WifiScanBean().apply {
                ssid = result.SSID
                // A network needs a password if its capabilities contain any SECURED word. For
                // example, "[WPA2-PSK-CCMP][ESS]" contains PSK and gives true, while "[ESS]" gives
                // false.
                isNeedPwd = SECURED.any { result.capabilities.orEmpty().contains(it) }
                // Frequencies above 4900 MHz count as 5 GHz (2), others as 2.4 GHz (1). For
                // example, 2437 gives 1 and 5180 gives 2.
                isWifiType = if (result.frequency > 4900) 2 else 1
                // With 5 levels, calculateSignalLevel maps the dBm reading to 0-4.
                @Suppress("DEPRECATION")
                signalStrengthLevel = WifiManager.calculateSignalLevel(result.level, 5)
            }
        }
    }

    /**
     * Shows a fixed list of rows. A new list means a new adapter, with no diffing.
     */
    private class WifiListAdapter(
        private val rows: List<WifiListItemBean>,
        private val onChoose: (WifiListItemBean) -> Unit,
    ) : RecyclerView.Adapter<WifiListAdapter.Holder>() {

        class Holder(val binding: ActivatorRecycleWifiListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ActivatorRecycleWifiListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            holder.binding.tvWifiName.text = row.ssid
            // Lock, 5G tag and Wi-Fi icon are hidden on a tip row so it reads as plain text. The
            // 5G tag shows for secType 2.
            holder.binding.iconLock.visibility = if (row.isNeedPwd && !row.isTip) View.VISIBLE else View.GONE
            holder.binding.tv5gTag.visibility = if (row.secType == 2 && !row.isTip) View.VISIBLE else View.GONE
            holder.binding.iconWifi.visibility = if (row.isTip) View.GONE else View.VISIBLE
            // Every row, tip rows included, gets a click listener. Whether a tip is ignored is
            // left to onChoose.
            holder.binding.root.setOnClickListener { onChoose(row) }
        }
    }

    companion object {
        /**
         * Argument key shared with the password page, which reads the chosen network's name under
         * it.
         */
        const val ARG_SSID = "ssid"
        /**
         * Substrings of ScanResult.capabilities that mark a network as asking for a password.
         */
        private val SECURED = listOf("WEP", "PSK", "EAP", "SAE")
    }
}
