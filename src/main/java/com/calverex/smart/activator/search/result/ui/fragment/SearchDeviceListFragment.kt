/*
 * The search result screen's device list page: the devices of the display list it is handed
 * (display_device_list: those found, or refused, or added), one row each; Done leaves the screen.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchDeviceListBinding
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter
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
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.btnDone.setOnClickListener { requireActivity().finish() }
    }

    companion object {
        /** The list's rows: one per device of the display list. */
        @JvmStatic
        fun handleDeviceList(fragment: SearchDeviceListFragment, devices: List<ThingDisplayActiveBean>) {
            fragment.binding.rvDeviceList.adapter = SearchDeviceListAdapter(devices)
        }
    }
}
