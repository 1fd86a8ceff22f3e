/*
 * Wraps a navigate-back channel callback and passes failures through unchanged. On success it
 * notifies the caller first. It then asks the mini app to delete this page's render view, with a
 * delay argument of 1000.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult

internal class NavigateBackCallback(
    private val callback: IChannelCallback,
    private val fragment: GZLContainerBaseFragment
) : IChannelCallback {
    override fun fail(result: PluginResult?) {
        callback.fail(result)
    }
    override fun success(result: PluginResult?) {
        callback.success(result)
        fragment.miniApp?.deleteRenderViewDelay(
            fragment.pageViewModel.pageId, 1000)
    }
}
