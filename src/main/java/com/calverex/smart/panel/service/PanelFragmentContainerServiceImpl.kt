/*
 * The panel module's fragment container service (the module table's
 * AbsPanelFragmentContainerService): a React Native panel as a fragment, as the panel tab shows
 * it. The panel's React application (the param "moduleName", "Panel" when absent) runs in a
 * ThingReactRootView on the panels' React Native host, with the params as its launch options, and
 * the host follows the fragment's resume and pause; the callback hears success once the root view
 * has drawn the panel.
 */
package com.calverex.smart.panel.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panel.react_native.R
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService
import com.calverex.smart.reactnative.view.ThingReactRootView
import com.calverex.smart.thingmodule_annotation.ThingService
import com.facebook.react.ReactRootView

@ThingService("com.calverex.smart.panelapi.AbsPanelFragmentContainerService")
class PanelFragmentContainerServiceImpl : AbsPanelFragmentContainerService() {
    override fun createFragment(params: Bundle, callback: OnLoadCallback?): Fragment =
        RNPanelFragment().apply {
            arguments = params
            loadCallback = callback
        }

    class RNPanelFragment : Fragment() {
        var loadCallback: OnLoadCallback? = null
        private var reactRootView: ReactRootView? = null

        private val reactInstanceManager
            get() = ThingRCTSmartPanelActivity.reactHost(requireActivity()).reactInstanceManager

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val root = ThingReactRootView(requireContext()).apply { id = R.id.thing_fragment_reactroot }
            root.setReactRootViewLoadedListener { loadCallback?.onSuccess() }
            val reactRoot = ReactRootView(requireContext())
            root.addView(reactRoot)
            val manager = reactInstanceManager
            if (manager.currentReactContext == null) manager.createReactContextInBackground()
            val params = arguments ?: Bundle()
            val moduleName = params.getString(ThingRCTSmartPanelActivity.EXTRA_MODULE_NAME) ?: ThingRCTSmartPanelActivity.DEFAULT_MODULE_NAME
            reactRoot.startReactApplication(manager, moduleName, params)
            reactRootView = reactRoot
            return root
        }

        override fun onResume() {
            super.onResume()
            reactInstanceManager.onHostResume(requireActivity())
        }

        override fun onPause() {
            super.onPause()
            reactInstanceManager.onHostPause(requireActivity())
        }

        override fun onDestroyView() {
            reactRootView?.unmountReactApplication()
            reactRootView = null
            super.onDestroyView()
        }
    }
}
