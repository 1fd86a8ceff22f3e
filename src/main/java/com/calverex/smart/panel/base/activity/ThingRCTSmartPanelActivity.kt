/*
 * The React Native device panel page: the panel's React application (the extra "moduleName",
 * "Panel" when absent) runs in a ThingReactRootView (id thing_fragment_reactroot) on the panels'
 * React Native host (ThingReactNativeHost, made once), with the page's extras as its launch
 * options; the host follows the page's resume, pause and destroy. The panel's layout service
 * (AbsRNLayoutService), when registered, watches the page's views while it is open; the views it
 * reports are kept (pageViews). A module's permission request goes to the system, and its answer
 * back to the module (PermissionAwareActivity); an activity's result goes to the modules that listen
 * (ReactInstanceManager.onActivityResult). The panels' lifecycle service (AbsPanelLifecycleService)
 * hears the page's create, resume, pause and destroy under the device's id.
 */
package com.calverex.smart.panel.base.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.panel.react_native.R
import com.calverex.smart.panelapi.AbsPanelLifecycleService
import com.calverex.smart.panelapi.AbsRNLayoutService
import com.calverex.smart.panelapi.RNPageMonitor
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.reactnative.view.ThingReactRootView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener

open class ThingRCTSmartPanelActivity : AppCompatActivity(), PermissionAwareActivity {

    protected lateinit var thingReactRootView: ThingReactRootView
    protected lateinit var reactRootView: ReactRootView
    private var pageMonitor: RNPageMonitor? = null
    private var permissionListener: PermissionListener? = null

    /** The page's views as the layout service last reported them. */
    var pageViews: List<View> = emptyList()
        private set

    val reactInstanceManager: ReactInstanceManager
        get() = reactHost(this).reactInstanceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thingReactRootView = ThingReactRootView(this).apply { id = R.id.thing_fragment_reactroot }
        reactRootView = ReactRootView(this)
        thingReactRootView.addView(reactRootView)
        setContentView(thingReactRootView)

        val manager = reactInstanceManager
        if (manager.currentReactContext == null) manager.createReactContextInBackground()
        val moduleName = intent.getStringExtra(EXTRA_MODULE_NAME) ?: DEFAULT_MODULE_NAME
        reactRootView.startReactApplication(manager, moduleName, intent.extras ?: Bundle())
        L.i(TAG, "panel $moduleName for ${intent.getStringExtra("devId")}")

        pageMonitor = MicroContext.findServiceByInterface<AbsRNLayoutService>(AbsRNLayoutService::class.java.name)
            ?.createRNPageMonitor(this)
        pageMonitor?.start(object : RNPageMonitor.Listener {
            override fun onRNPageUpdate(views: MutableList<View>) {
                pageViews = views.toList()
            }
        })
        lifecycle()?.onCreate(panelId(), System.currentTimeMillis())
    }

    private fun lifecycle() = MicroContext.findServiceByInterface<AbsPanelLifecycleService>(AbsPanelLifecycleService::class.java.name)

    private fun panelId() = intent.getStringExtra("devId") ?: ""

    override fun onResume() {
        super.onResume()
        reactInstanceManager.onHostResume(this)
        lifecycle()?.onResume(panelId(), System.currentTimeMillis())
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager.onHostPause(this)
        lifecycle()?.onPause(panelId(), System.currentTimeMillis())
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        permissionListener = listener
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults) == true) permissionListener = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        pageMonitor?.stop()
        pageMonitor = null
        reactRootView.unmountReactApplication()
        reactInstanceManager.onHostDestroy(this)
        lifecycle()?.onDestroy(panelId(), System.currentTimeMillis())
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ThingRCTSmartPanelActivity"
        const val EXTRA_MODULE_NAME = "moduleName"
        const val DEFAULT_MODULE_NAME = "Panel"

        private var host: ThingReactNativeHost? = null
        private var hostApplication: Application? = null

        /** The panels' React Native host, made once for the application. */
        fun reactHost(activity: Activity): ThingReactNativeHost = synchronized(this) {
            val application = activity.application
            host?.takeIf { hostApplication === application }
                ?: ThingReactNativeHost(application).also { host = it; hostApplication = application }
        }
    }
}
