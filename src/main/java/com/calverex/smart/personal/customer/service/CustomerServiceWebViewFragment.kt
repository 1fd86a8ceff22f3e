/*
 * A WebView fragment that puts in its own chrome and navigation clients and hides the base
 * layout's action bar. onCreate registers the media picker launcher and fills in a page URL when
 * the arguments lack one. createWebChromeClient then gives that launcher to the chrome client and
 * keeps a reference to it, so picker results reach the current chrome client. onDestroyView drops
 * that reference, and any result that arrives afterwards is ignored.
 */
package com.calverex.smart.personal.customer.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.jsbridge.base.webview.WebViewFragment
import com.calverex.smart.jsbridge.client.ThingChromeClient
import com.calverex.smart.jsbridge.client.ThingWebViewClient
import com.calverex.smart.jsbridge.runtime.HybridContext
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.customer.service.common.Constants

class CustomerServiceWebViewFragment : WebViewFragment() {
    private var view: View? = null
    /**
     * lateinit: createWebChromeClient reads it, so initMediaPickerLauncher must have run first or
     * that access throws.
     */
    private lateinit var mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    private var customerChromeClient: CustomerServiceChromeClient? = null

    companion object {
        fun newInstance(): CustomerServiceWebViewFragment {
            val fragment = CustomerServiceWebViewFragment()
            val bundle: Bundle = Bundle()
            bundle.putBoolean("enablePageLoading", true)
            bundle.putBoolean("disableBackPressed", true)
            bundle.putBoolean("tab_mode", true)
            bundle.putBoolean("enableResetTitle", true)
            bundle.putBoolean("Toolbar", false)
            bundle.putBoolean("enableLeftArea", false)
            bundle.putBoolean("enableRightMenu", false)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initMediaPickerLauncher() {
        // Registered from onCreate, because registerForActivityResult must be called before the
        // fragment is started.
        mediaPickerLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { selectedUri ->
            customerChromeClient?.handleMediaSelectionResult(selectedUri)
        }
    }

    override fun createWebChromeClient(context: HybridContext?): ThingChromeClient {
        val chromeClient = CustomerServiceChromeClient(context)
        chromeClient.setMediaPickerLauncher(mediaPickerLauncher)
        customerChromeClient = chromeClient
        return chromeClient
    }

    override fun createWebViewClient(context: HybridContext?): ThingWebViewClient = CustomerServiceWebViewClient(context)


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the launcher and the Uri argument are already in place
        // when the base class sets up.
        initMediaPickerLauncher()
        val uri = arguments?.getString("Uri")
        if (uri.isNullOrEmpty()) {
            val userName = UserProxy.userInstance?.user?.userAlias.toString()
            val userNname = UserProxy.userInstance?.user?.nickName.toString()
            var url = Constants.buildPushUrl(userName,userNname)
            url+="&isShowHomeBack=0"
            // Only written when arguments exist; newInstance always provides them.
            arguments?.putString("Uri",url)

        }
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = super.onCreateView(inflater, container, savedInstanceState)
        val actionBar = view?.findViewById<FrameLayout>(com.calverex.smart.jsbridge.R.id.action_bar_layout)
        // Hidden on every view creation, whatever the Toolbar argument says.
        actionBar?.visibility = View.GONE
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        customerChromeClient = null
        view = null
    }

    /**
     * Pad mode is used only on foldable large screens, as ThingSplitController reports them.
     */
    override fun shouldSupportPadMode(): Boolean = ThingSplitController.isFoldableLargeScreen()

}
