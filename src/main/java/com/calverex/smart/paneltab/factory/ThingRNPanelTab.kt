/*
 * Builds the React Native panel fragment for a tab by asking the registered
 * AbsPanelFragmentContainerService to create it. The result is then wrapped as an
 * IContainerFragment whose enter and leave hooks do nothing.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
import com.calverex.smart.paneltab.api.IPanelTabFragment
import com.calverex.smart.sdk.bean.UiInfo

class ThingRNPanelTab : IPanelTabFragment {
    override fun createOrGetPanelFragment(
        deviceId: String?,
        groupId: Long,
        uiInfo: UiInfo,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment? {
        // Returns null when no service is registered under that interface name or when
        // createFragment returns null; a null params becomes an empty Bundle.
        return MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPanelFragmentContainerService>(
                AbsPanelFragmentContainerService::class.java.name
            )
            ?.let {
                val buildFragment: Fragment? =
                    it.createFragment(params ?: Bundle(), object : AbsPanelFragmentContainerService.OnLoadCallback {
                        // Error and success both report onRenderSuccess then onPageDrawFinished,
                        // so the lifecycle sees the same sequence either way.
                        override fun onError(code: String?, msg: String?) {
                            lifecycle?.onRenderSuccess()
                            lifecycle?.onPageDrawFinished()
                        }

                        override fun onSuccess() {
                            lifecycle?.onRenderSuccess()
                            lifecycle?.onPageDrawFinished()
                        }
                    })
                if (buildFragment != null) {
                    // The wrapper holds the built fragment and returns that same instance on every
                    // getContainerFrag call.
                    object : IContainerFragment {
                        override fun getContainerFrag(): Fragment {
                            return buildFragment
                        }

                        override fun onEnter() {
                        }

                        override fun onLeave() {
                        }

                    }
                } else null
            }
    }

    /**
     * Always "RN", whatever the device or group.
     */
    override fun getPanelType(deviceId: String?, groupId: Long): String {
        return "RN"
    }
}
