/*
 * The container's fragment that a host screen embeds (in no file; written from
 * MiniAppMixFragmentServiceImpl, which makes it for AbsMiniAppMixFragmentService): the embedded page
 * GZLExternalFragment opened on a mini app by its id, or on a device's or group's panel mini app at
 * its entry path; the host hears its first render and draw through the lifecycle it gives, and tells
 * it when it is shown or left (onEnter, onLeave).
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle

class GZLMixContainerFragment() : GZLExternalFragment(), IMiniAppMixFragment {
    private var mixLifecycle: IMiniAppMixFragmentLifecycle? = null

    override fun getMixFragment(): Fragment = this

    override fun createMiniApp(): MiniApp? {
        val miniApp = super.createMiniApp() ?: return null
        val args = arguments ?: return miniApp
        if (args.containsKey(KEY_MINI_APP_ID)) {
            miniAppId = args.getString(KEY_MINI_APP_ID)
            miniApp.miniAppId = miniAppId
        }
        if (args.containsKey(KEY_GROUP_ID)) {
            // A panel mini app: its device (the extra id) or group, as the loading page reads devType 3.
            miniApp.devType = 3
            miniApp.groupId = args.getLong(KEY_GROUP_ID)
        }
        return miniApp
    }

    override fun onPageFinished() {
        super.onPageFinished()
        mixLifecycle?.onRenderSuccess()
    }

    override fun onPageDrawFinished(data: Long) {
        super.onPageDrawFinished(data)
        mixLifecycle?.onPageDrawFinished()
    }

    companion object {
        private const val KEY_MINI_APP_ID = "miniAppId"
        private const val KEY_GROUP_ID = "groupId"

        fun newInstance(appId: String?, bundle: Bundle?, lifecycle: IMiniAppMixFragmentLifecycle?): GZLMixContainerFragment {
            val args = Bundle(bundle ?: Bundle())
            args.putString(KEY_MINI_APP_ID, appId)
            return GZLMixContainerFragment().also {
                it.arguments = args
                it.mixLifecycle = lifecycle
            }
        }

        fun newPanelInstance(
            devId: String?, groupId: Long, entryPath: String?, bundle: Bundle?,
            lifecycle: IMiniAppMixFragmentLifecycle?
        ): GZLMixContainerFragment {
            val args = Bundle(bundle ?: Bundle())
            // The device's id is the mini app's extra id, as the embedded page takes a "specificId".
            args.putString("specificId", devId)
            args.putLong(KEY_GROUP_ID, groupId)
            args.putString("path", entryPath)
            return GZLMixContainerFragment().also {
                it.arguments = args
                it.mixLifecycle = lifecycle
            }
        }
    }
}
