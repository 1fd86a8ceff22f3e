/*
 * The search result screen's device list page: the devices of the display list it is handed
 * (display_device_list: those found, or refused, or added), one row each; Done ends the pairing.
 * For a device added whose product has a page in the cloud's more info, the product-use button
 * opens it (CustomServiceOrMoreInfoClickListener). The list is the com/tuya list presenter's view
 * (SearchDeviceListPresenter, on the com/tuya search view model): a row's add button starts its
 * activation, its ring cancels it, its retry and fail icons retry or explain, a row added edits its
 * name and room; the devices that presenter's search finds join the list (a Bluetooth search runs
 * on the page when the loading page asks for it), and a device that needs the home network asks
 * for it through the Wi-Fi input (the network the search was handed, else the one given there).
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchDeviceListBinding
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter
import com.calverex.smart.activator.search.result.ui.control.SearchLoadingPresenter
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.stencil.base.fragment.BaseFragment
import com.tuya.smart.activator.search.result.ui.control.SearchDeviceListPresenter
import com.tuya.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.tuya.smart.activator.search.result.ui.view.TyDeviceStateView
import com.tuya.smart.activator.search.result.viewmodel.SearchActiveViewModel

class SearchDeviceListFragment : BaseFragment(), ISearchDeviceListView {

    override fun getPageName(): String = javaClass.simpleName

    private lateinit var binding: ActivatorFragmentSearchDeviceListBinding

    private val rows = mutableListOf<ThingDisplayActiveBean>()

    lateinit var presenter: SearchDeviceListPresenter

    private var searchViewModel: SearchActiveViewModel? = null

    private var ssid: String? = null

    private var password: String? = null

    private var skipped = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentSearchDeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val devices = (arguments?.getSerializable("display_device_list")
            ?: arguments?.getSerializable("search_device_display_list")) as? List<ThingDisplayActiveBean> ?: emptyList()
        ssid = arguments?.getString("config_ssid")
        password = arguments?.getString("config_pass")
        rows.addAll(devices)
        binding.rvDeviceList.layoutManager = LinearLayoutManager(requireContext())
        ObserverRunnable(this, rows, 1).run()
        val viewModel = ViewModelProvider(requireActivity()).get(SearchActiveViewModel::class.java)
        searchViewModel = viewModel
        presenter = SearchDeviceListPresenter(requireActivity(), viewModel, this, arguments?.getString("config_gwid"))
        if (arguments?.getBoolean("is_open_result_page_search_ble") == true) {
            SearchLoadingPresenter(requireContext(), arguments).scanBuilder(ConfigModeEnum.BT.type)?.let { viewModel.startScan(it) }
        }
        binding.btnDone.setOnClickListener(SearchDeviceListClickListener(this, 0))
        binding.toolbar.setNavigationOnClickListener(SearchDeviceListClickListener(this, 1))
        initObserver(devices)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchViewModel?.stopScan()
        presenter.onDestroy()
    }

    /** What a row's state view tells: its add, edit, retry, cancel and fail taps, and its time running out. */
    internal fun stateListener(row: ThingDisplayActiveBean): TyDeviceStateView.DeviceStateClickListener = RowListener(row)

    private inner class RowListener(private val row: ThingDisplayActiveBean) :
        TyDeviceStateView.DeviceStateClickListener, TyDeviceStateView.DeviceTimeOutListener {
        override fun onAddDeviceClick() = presenter.startActiveByDevice(row)

        override fun onEditInfoClick() = presenter.editDeviceInfo(row)

        override fun onRetryClick() = presenter.startActiveByDevice(row)

        override fun onCancelClick() = presenter.cancelActiveDevice(row)

        override fun onFailClick() = presenter.failureJump(row)

        override fun onTimeOut() {
            binding.root.post { presenter.itemTimeOut(row) }
        }
    }

    private fun refresh() {
        if (::binding.isInitialized) binding.rvDeviceList.adapter?.notifyDataSetChanged()
    }

    private fun setState(list: List<ThingDisplayActiveBean>, state: ThingDeviceStateEnum) {
        list.forEach { it.deviceState = state }
        refresh()
    }

    override val allData: List<ThingDisplayActiveBean>
        get() = rows.toList()

    override val allAvailableData: List<ThingDisplayActiveBean>
        get() = rows.filter { !it.isActiveSuccess() }

    override val successData: List<ThingDisplayActiveBean>
        get() = rows.filter { it.isActiveSuccess() }

    override val isClickSkip: Boolean
        get() = skipped

    override val token: String?
        get() = arguments?.getString("config_token")

    override fun findDevice(bean: ThingDisplayActiveBean) {
        if (rows.none { it.uniqueId == bean.uniqueId }) rows.add(bean)
        refresh()
    }

    override fun updateData(bean: ThingDisplayActiveBean) = refresh()

    override fun itemSuccessEffect(bean: ThingDisplayActiveBean) {
        if (rows.none { it === bean }) rows.add(bean)
        setState(listOf(bean), ThingDeviceStateEnum.DEVICE_COMPLETE_STATE)
    }

    override fun itemStartEffect(list: List<ThingDisplayActiveBean>) = setState(list, ThingDeviceStateEnum.DEVICE_PROCESS_STATE)

    override fun itemProcessEffect(list: List<ThingDisplayActiveBean>, time: Int) {
        list.forEach { it.timeOut = time }
        setState(list, ThingDeviceStateEnum.DEVICE_PROCESSING_STATE)
    }

    override fun itemFailureEffect(list: List<ThingDisplayActiveBean>) = setState(list, ThingDeviceStateEnum.DEVICE_FAIL_STATE)

    override fun itemRetryEffect(list: List<ThingDisplayActiveBean>) = setState(list, ThingDeviceStateEnum.DEVICE_RETRY_STATE)

    override fun itemCancelEffect(list: List<ThingDisplayActiveBean>) = setState(list, ThingDeviceStateEnum.DEVICE_ADD_STATE)

    override fun itemInfoEdit(bean: ThingDisplayActiveBean) = refresh()

    override fun requestWifiInfo(isSkip: Boolean) {
        ActivatorInputWifiManager.launchInputWifi(requireActivity(), InputWifiParams(showSkip = isSkip), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                if (clickType == InputWifiClickTypeEnum.CONFIRM) {
                    this@SearchDeviceListFragment.ssid = ssid
                    this@SearchDeviceListFragment.password = password
                } else if (clickType == InputWifiClickTypeEnum.SKIP) {
                    skipped = true
                }
                presenter.restartActiveNeedWifiDevice()
            }
        })
    }

    override fun resetWifiInfo() {
        ssid = null
        password = null
    }

    override fun wifiName(): String? = ssid

    override fun wifiPassword(): String? = password

    private fun initObserver(devices: List<ThingDisplayActiveBean>) {
        val moreInfo = devices.firstNotNullOfOrNull { device -> device.successDeviceMoreInfoBean?.takeUnless { it.url.isNullOrEmpty() } } ?: return
        binding.btnProductUse.visibility = View.VISIBLE
        binding.btnProductUse.setOnClickListener(CustomServiceOrMoreInfoClickListener(this, moreInfo, 1))
    }

    companion object {
        /** The list's rows: one per device of the display list. */
        @JvmStatic
        fun handleDeviceList(fragment: SearchDeviceListFragment, devices: List<ThingDisplayActiveBean>) {
            fragment.binding.rvDeviceList.adapter = SearchDeviceListAdapter(devices, fragment::stateListener)
        }

        /**
         * Done: the list presenter's end of pairing (confirmed while a row has not failed): devices
         * bound but not added are released, and the screen quits with the devices added.
         */
        @JvmStatic
        fun onPrimaryClick(fragment: SearchDeviceListFragment, view: View) {
            fragment.presenter.onClickDoneLogic()
        }

        /** The toolbar's close icon leaves the screen too. */
        @JvmStatic
        fun onSecondaryClick(fragment: SearchDeviceListFragment, view: View) {
            fragment.requireActivity().finish()
        }

        /** Product use: the page of the product's more info. */
        @JvmStatic
        fun onMoreInfoClick(fragment: SearchDeviceListFragment, bean: SuccessDeviceMoreInfoBean, view: View) {
            CommonServiceManager.jumpHelp(fragment.requireContext(), bean.url)
        }
    }
}
