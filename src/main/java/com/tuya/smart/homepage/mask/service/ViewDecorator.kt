/*
 * Wraps an optional MaskContract.View and makes it null-tolerant. Each query is delegated, and a
 * missing delegate gives null or an empty map, so GuidePresenter's checks reject the request.
 * onShowGuideMaskLayer starts the layer itself before notifying the delegate, so the layer starts
 * whether or not a delegate exists.
 */
package com.tuya.smart.homepage.mask.service

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.api.MaskContract

/**
 * @Description:    ViewDecorator
 */
class ViewDecorator constructor(ctx: Context, delegateView: MaskContract.View<MaskContract.Presenter>?)
    : MaskContract.View<MaskContract.Presenter> {

    private val ctx: Context
    private val delegateView: MaskContract.View<MaskContract.Presenter>?

    private var mPresenter: MaskContract.Presenter? = null

    init {
        this.ctx = ctx
        this.delegateView = delegateView
        if (delegateView == null) {
            L.w(TAG, "pls check why delegateView of MaskContract.View<MaskContract.Presenter> is null.")
        }
    }

    override fun activity(): Activity? {
        return this.delegateView?.activity()
    }

    override fun anchorViewMap(): MutableMap<GuideView.Builder, Priority> {
        L.v(TAG, "anchorViewMap")
        // Without a delegate, this returns a fresh empty HashMap on every call, so the presenter's
        // filtering loop adds nothing.
        return this.delegateView?.anchorViewMap() ?: HashMap<GuideView.Builder, Priority>()
    }

    override fun context(): Context? {
        return delegateView?.context()
    }

    override fun fragment(): Fragment? {
        return delegateView?.fragment()
    }

    override fun onGuideClicked(clickedView: View) {
        L.v(TAG, "onGuideClicked")
        this.delegateView?.onGuideClicked(clickedView)
    }

    override fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer) {
        L.v(TAG, "onShowGuideMaskLayer")
        // Started before the delegate hears of it. The delegate therefore always receives a layer
        // that is already started.
        guideMaskLayer.start()
        this.delegateView?.onShowGuideMaskLayer(guideMaskLayer)
    }

    /**
     * Called from GuidePresenter's init block, during presenter construction.
     */
    override fun setPresenter(presenter: MaskContract.Presenter) {
        L.v(TAG, "setPresenter")
        this.mPresenter = presenter
    }

    companion object {
        private val TAG = "Mask" + ViewDecorator::class.java.simpleName
    }
}
