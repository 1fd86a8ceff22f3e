/*
 * The guide mask's contract, written from its presenter and view decorator: the home page (View)
 * names its guide anchors with their priorities and hears the layer and the guide taps; the
 * Presenter builds and shows the layer.
 */
package com.tuya.smart.homepage.mask.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority

interface MaskContract {
    interface View<P : Presenter> {
        fun activity(): Activity?

        fun anchorViewMap(): MutableMap<GuideView.Builder, Priority>

        fun context(): Context?

        fun fragment(): Fragment?

        fun onGuideClicked(clickedView: android.view.View)

        fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer)

        fun setPresenter(presenter: P)
    }

    interface Presenter {
        fun requestShowGuideMaskLayer()

        fun start()
    }
}
