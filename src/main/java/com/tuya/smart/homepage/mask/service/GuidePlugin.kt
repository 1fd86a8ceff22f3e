/*
 * Wires the guide-mask feature together when constructed. The fragment is wrapped in a
 * ViewDecorator and paired with a GuidePresenter that runs on a UseCaseHandler backed by a
 * UseCaseThreadPoolScheduler. requestShowGuideMaskLayer only forwards to that presenter.
 */
package com.tuya.smart.homepage.mask.service

import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.calverex.smart.arch.clean.UseCaseHandler
import com.calverex.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.MaskContract

/**
 * @Description:    GuidePlugin
 */
class GuidePlugin constructor(context: Context, fragment: Fragment?) : GuideApi {

    private var mPresenter: MaskContract.Presenter? = null

    init {
        L.d(TAG, "Construct GuidePlugin.")
        // If the fragment does not implement MaskContract.View, `as?` yields null, and the
        // decorator then answers every query with null.
        val viewDecorator: ViewDecorator = ViewDecorator(context, fragment as? MaskContract.View<MaskContract.Presenter>?)
        mPresenter = GuidePresenter(UseCaseHandler.get(
                UseCaseThreadPoolScheduler()), viewDecorator)
    }

    override fun requestShowGuideMaskLayer() {
        L.v(TAG, "requestShowGuideMaskLayer.")
        mPresenter?.requestShowGuideMaskLayer()
    }

    companion object {
        private val TAG: String = GuidePlugin::class.java.simpleName
    }
}
