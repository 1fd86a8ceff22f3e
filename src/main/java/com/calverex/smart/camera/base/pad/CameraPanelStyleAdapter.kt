/*
 * Wraps an activity's content view in a rounded CardView and places it at the top centre of a new
 * FrameLayout, then resizes that content when the orientation changes. modify must run first. It
 * stores the content view and creates the PaddingAdjustor that rotate and rotateNew update. Until
 * it runs, contentView is null, so both rotate methods only log. specs holds a width at index 0
 * and a height at index 1, in pixels, and is reused on every rotation.
 */
package com.calverex.smart.camera.base.pad

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.utils.WidgetUtils
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPanelStyleAdapter(private val specs:IntArray) : PadStyleAdapter {
    /**
     * Assigned only in modify. Reading it earlier would throw, but the rotate methods only reach
     * it through a non-null contentView, which modify sets first.
     */
    private lateinit var paddingAdjustor: PaddingAdjustor
    private var contentView: View? = null
    override fun modify(context: Context, contentView: View): View {
        L.i("CameraPanelStyleAdapter", "CameraPanelStyleAdapter----modify")
        this.contentView = contentView
        return FrameLayout(context).apply {
            fitsSystemWindows = true
            val statusHeight = ActivityHDUtil.getStatusBarHeight(context)
            // The adjustor listens on this outer frame and shifts the card below the status bar
            // while in portrait.
            paddingAdjustor = PaddingAdjustor(frameLayout = this, statusHeight = statusHeight)
            var cardView = CardView(context).apply {
                radius = DisplayUtil.dp2px(context, 8f).toFloat()
                val cardViewLayoutParams = FrameLayout.LayoutParams(specs[0], specs[1])
                cardViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                // CardView is a FrameLayout, so the content view keeps these
                // FrameLayout.LayoutParams, which the rotate methods later cast back.
                addView(contentView, cardViewLayoutParams)
            }
            val tootLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tootLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            this.addView(cardView, tootLayoutParams)
        }
    }

    fun rotate(isPortrait: Boolean) {
        L.i("CameraPanelStyleAdapter", "CameraPanelStyleAdapter----rotate")
        val widthCalculated = specs[0]
        val heightCalculated = specs[1]
        val gravity = if(isPortrait) {
            Gravity.CENTER_HORIZONTAL or Gravity.TOP
        } else {
            Gravity.CENTER
        }
        //横屏时宽高互换
        val widthCalculated2x = if (isPortrait) widthCalculated else heightCalculated
        val heightCalculated2x = if (isPortrait) heightCalculated else widthCalculated
        contentView?.apply {
            val contentLayoutParams = layoutParams as FrameLayout.LayoutParams
            // Set before the size check, so the padding mode follows the orientation even when the
            // size is unchanged.
            paddingAdjustor.landscape = !isPortrait
            // Gravity is written only together with a size change, so a call that leaves the size
            // the same keeps the previous gravity.
            if(contentLayoutParams.width != widthCalculated2x || contentLayoutParams.height != heightCalculated2x) {
                contentLayoutParams.width = widthCalculated2x
                contentLayoutParams.height = heightCalculated2x
                contentLayoutParams.gravity = gravity
                layoutParams = contentLayoutParams
            }
        } ?: L.i("CameraPanelStyleAdapter", "CameraPanelStyleAdapter----modify----contentView not initialized")
    }


    /**
     * 相机面板在手机横屏下铺满全屏显示
     */
    fun rotateNew(activity: Activity,isPortrait: Boolean) {
        L.i("CameraPanelStyleAdapter", "CameraPanelStyleAdapter----rotateNew")
        var widthCalculated = specs[0]
        var heightCalculated = specs[1]


        val gravity = if(isPortrait) {
            Gravity.CENTER_HORIZONTAL or Gravity.TOP
        } else {
            // In landscape the panel takes the full screen size from the activity and ignores
            // specs.
            widthCalculated = WidgetUtils.getScreenWidth(activity)
            heightCalculated = WidgetUtils.getScreenHeight(activity)
            Gravity.CENTER
        }
        contentView?.apply {
            val contentLayoutParams = layoutParams as FrameLayout.LayoutParams
            paddingAdjustor.landscape = !isPortrait
            if(contentLayoutParams.width != widthCalculated || contentLayoutParams.height != heightCalculated) {
                contentLayoutParams.width = widthCalculated
                contentLayoutParams.height = heightCalculated
                contentLayoutParams.gravity = gravity
                layoutParams = contentLayoutParams
            }
        } ?: L.i("CameraPanelStyleAdapter", "CameraPanelStyleAdapter----modify----contentView not initialized")
    }


}
