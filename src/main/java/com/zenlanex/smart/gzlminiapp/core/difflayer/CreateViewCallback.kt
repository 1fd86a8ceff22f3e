/*
 * The answer of a same-layer view's creation: a created view is added to its page at the hit
 * area the call gave; a failure is reported.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerViewCreateCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import kotlin.jvm.internal.Ref

internal class CreateViewCallback(
    private val diffLayerPageManager: Ref.ObjectRef<DiffLayerPageManager?>,
    private val view: BaseDiffLayerView,
    private val params: HitAreaParams?,
    private val handler: DiffLayerBasicEventHandler,
    private val miniApp: MiniApp,
    private val viewId: String,
) : IDiffLayerViewCreateCallback {

    override fun createViewSuccess() {
        val manager = diffLayerPageManager.element
        if (manager == null || params == null) {
            handler.createViewError(miniApp, "createView id = $viewId: no page or hit area")
            return
        }
        manager.addNativeView(view, params)
    }

    override fun createViewFail() {
        handler.createViewError(miniApp, "createView id = $viewId failed")
    }
}
