/*
 * The search result screen's device list page: the devices of the display list it is handed
 * (display_device_list: those found, or refused, or added), one row each; Done leaves the screen.
 * For a device added whose product has a page in the cloud's more info, the product-use button
 * opens it (CustomServiceOrMoreInfoClickListener).
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchDeviceListBinding
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.stencil.base.fragment.BaseFragment

class SearchDeviceListFragment : BaseFragment() {

    override fun getPageName(): String = javaClass.simpleName

    private lateinit var binding: ActivatorFragmentSearchDeviceListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentSearchDeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val devices = arguments?.getSerializable("display_device_list") as? List<ThingDisplayActiveBean> ?: emptyList()
        binding.rvDeviceList.layoutManager = LinearLayoutManager(requireContext())
        ObserverRunnable(this, devices, 1).run()
        binding.btnDone.setOnClickListener(SearchDeviceListClickListener(this, 0))
        binding.toolbar.setNavigationOnClickListener(SearchDeviceListClickListener(this, 1))
        initObserver(devices)
    }

    private fun initObserver(devices: List<ThingDisplayActiveBean>) {
        val moreInfo = devices.firstNotNullOfOrNull { device -> device.successDeviceMoreInfoBean?.takeUnless { it.url.isNullOrEmpty() } } ?: return
        binding.btnProductUse.visibility = View.VISIBLE
        binding.btnProductUse.setOnClickListener(CustomServiceOrMoreInfoClickListener(this, moreInfo, 1))
    }

    companion object {
        /** The list's rows: one per device of the display list. */
        @JvmStatic
        fun handleDeviceList(fragment: SearchDeviceListFragment, devices: List<ThingDisplayActiveBean>) {
            fragment.binding.rvDeviceList.adapter = SearchDeviceListAdapter(devices)
        }

        /** Done: the devices are added, the screen closes. */
        @JvmStatic
        fun onPrimaryClick(fragment: SearchDeviceListFragment, view: View) {
            fragment.requireActivity().finish()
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
