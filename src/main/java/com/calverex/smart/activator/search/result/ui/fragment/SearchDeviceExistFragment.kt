/*
 * The search result screen's page for a device that another home holds: the pairing found it, but
 * the cloud refused it as already added (DEVICE_ALREADY_BIND). It says to remove it there and reset
 * it; its button (SearchDeviceExistClickListener 0) searches again on the loading page with the
 * same data, the toolbar's back (1) leaves the screen.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchDeviceExistBinding
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.stencil.base.fragment.BaseFragment

class SearchDeviceExistFragment : BaseFragment() {

    override fun getPageName(): String = javaClass.simpleName

    private lateinit var binding: ActivatorFragmentSearchDeviceExistBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentSearchDeviceExistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.content.setText(R.string.activator_search_device_exist)
        binding.tvCheck.setText(R.string.activator_search_device_exist_retry)
        binding.tvCheck.setOnClickListener(SearchDeviceExistClickListener(this, 0))
        binding.toolbar.setNavigationOnClickListener(SearchDeviceExistClickListener(this, 1))
    }

    companion object {
        /** Search again: the loading page with the same data. */
        @JvmStatic
        fun onPrimaryClick(fragment: SearchDeviceExistFragment, view: View) {
            fragment.nav().navigateAction(R.id.fragment_search_loading, fragment.arguments)
        }

        /** Back: leaves the screen. */
        @JvmStatic
        fun onSecondaryClick(fragment: SearchDeviceExistFragment, view: View) {
            fragment.requireActivity().finish()
        }
    }
}
