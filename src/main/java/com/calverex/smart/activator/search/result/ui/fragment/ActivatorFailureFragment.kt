/*
 * The search result screen's page of a failed activation: the run's error (config_failure_msg).
 * Its buttons (ActivatorFailureClickListener): retry runs the activation again on the loading page
 * with the same data, the close icon leaves the screen. Where the app's common service settings
 * give a help address, the contact entry shows and opens it (CustomServiceOrMoreInfoClickListener).
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchFailureBinding
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.stencil.base.fragment.BaseFragment

class ActivatorFailureFragment : BaseFragment() {

    override fun getPageName(): String = javaClass.simpleName

    private lateinit var binding: ActivatorFragmentSearchFailureBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentSearchFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvResponse.text = arguments?.getString("config_failure_msg")
        binding.tryOtherMethods.visibility = View.GONE
        binding.tvRetry.setOnClickListener(ActivatorFailureClickListener(this, 0))
        binding.toolbar.setNavigationOnClickListener(ActivatorFailureClickListener(this, 1))
        initContractCustomService()
    }

    private fun initContractCustomService() {
        CommonServiceManager.getHelpUrl {
            val url = it.method_url
            if (isAdded && view != null && !url.isNullOrEmpty()) {
                binding.tvReportProblem.visibility = View.VISIBLE
                binding.tvReportProblem.setOnClickListener(CustomServiceOrMoreInfoClickListener(this, url, 0))
            }
        }
    }

    companion object {
        /** Retry: the loading page runs the activation again. */
        @JvmStatic
        fun onPrimaryClick(fragment: ActivatorFailureFragment, view: View) {
            fragment.nav().navigateAction(R.id.fragment_search_loading, fragment.arguments)
        }

        /** Close: leaves the screen. */
        @JvmStatic
        fun onSecondaryClick(fragment: ActivatorFailureFragment, view: View) {
            fragment.requireActivity().finish()
        }

        /** Contact: the help page of the app's common service settings. */
        @JvmStatic
        fun onContactClick(fragment: ActivatorFailureFragment, url: String, view: View) {
            CommonServiceManager.jumpHelp(fragment.requireContext(), url)
        }
    }
}
