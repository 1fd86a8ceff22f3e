/*
 * Decides whether the guide mask layer can be shown, and builds it. requestShowGuideMaskLayer
 * checks the activity and fragment state reported by the view, then keeps only anchors that are
 * visible and not yet shown. It sets each remaining GuideView.Builder's arrow, offset, direction
 * and click callback from its Priority. The guides are then either joined to a layer that is
 * already showing, or collected into a new GuideMaskLayer handed to the view. The constructor
 * registers this presenter with the view, so each holds the other.
 */
package com.tuya.smart.homepage.mask.service

import android.view.View

import com.tuya.smart.android.common.utils.L
import com.calverex.smart.arch.clean.UseCaseHandler
import com.tuya.smart.home.service.R
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Helper
import com.calverex.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.api.MaskContract
import com.calverex.smart.utils.DensityUtil

/**
 * @Description:    GuidePresenter
 */
class GuidePresenter constructor(useCaseHandler: UseCaseHandler, viewDecorator: MaskContract.View<MaskContract.Presenter>)
    : MaskContract.Presenter {

    private val viewDecorator: MaskContract.View<MaskContract.Presenter>
    val useCaseHandler: UseCaseHandler

    /**
     * Evaluated once, on the first request, and cached for this presenter's lifetime.
     */
    private val pad: Boolean by lazy {
        FamilyDialogUtils.isPad
    }

    init {
        this.viewDecorator = viewDecorator
        this.useCaseHandler = useCaseHandler
        viewDecorator.setPresenter(this)
    }

    override fun requestShowGuideMaskLayer() {
        // On pads the request ends here, before any view state is read.
        if (pad) return

        L.v(TAG, "requestShowGuideMaskLayer")
        val activity = viewDecorator.activity()
        val currentFragment = viewDecorator.fragment()
        // Every condition must hold. A finishing or destroyed activity, or a fragment that is
        // paused or hidden, gives only a warning and no layer.
        if (viewDecorator.context() == null
                || activity == null || activity.isFinishing
                || activity.isDestroyed
                || currentFragment == null
                || !currentFragment.isResumed || !currentFragment.isVisible) {
            L.w(TAG, "Sorry, can't show guide Mask layer, because V-Layer does not meet the conditions!!!")
            return
        }

        val ctx = viewDecorator.context()!!
        val anchorViewMap = viewDecorator.anchorViewMap()
        // A LinkedHashMap keeps the order in which anchorViewMap yields entries, so guides are
        // added in that order.
        val filteredAnchorViewMap = LinkedHashMap<GuideView.Builder, Priority>()
        anchorViewMap.entries.forEach {
            // 先挑选出visibility可见
            if (Helper.hasShown(ctx, it.key.anchorView) || it.key.anchorView.visibility != View.VISIBLE) {
                // Skips only this entry, like `continue`.
                return@forEach
            }
            filteredAnchorViewMap.put(it.key, it.value)
        }
        var builder: GuideMaskLayer.Builder? = null
        val iterator = filteredAnchorViewMap.entries.iterator()
        // Read once before the loop, so every guide from this call goes to the same target: either
        // the showing layer or the new builder.
        val isShowingGuideMaskLayer = GuideMaskLayer.isShowingGuideMaskLayer(ctx)
        while (iterator.hasNext()) {
            val entry1 = iterator.next()
            val priority = entry1.value
            val guideViewBuilder = entry1.key
            // These `when` expressions are exhaustive over Priority with no `else`. A new Priority
            // value therefore needs a branch in each of the four before this compiles.
            val arrowSrc = when (priority) {
                Priority.IOT_PREVIEW -> R.drawable.ty_guide_arrow
                Priority.ADD_DEVICE_OR_SCENE -> R.drawable.scene_guide_point
                Priority.IPC -> R.drawable.homepage_classic_guide_line
                Priority.SECURITY -> R.drawable.homepage_classic_guide_line
                Priority.ENERGY -> R.drawable.homepage_classic_guide_line
            }
            // The leading minus negates the chosen value. IOT_PREVIEW and ADD_DEVICE_OR_SCENE get
            // -dip2px(90), and the rest get -dip2px(6).
            val xOffset = -when (priority) {
                Priority.IOT_PREVIEW -> DensityUtil.dip2px(ctx, 90f)
                Priority.ADD_DEVICE_OR_SCENE -> DensityUtil.dip2px(ctx, 90f)
                Priority.IPC -> DensityUtil.dip2px(ctx, 6f)
                Priority.SECURITY -> DensityUtil.dip2px(ctx, 6f)
                Priority.ENERGY -> DensityUtil.dip2px(ctx, 6f)
            }
            val direction = when (priority) {
                Priority.IOT_PREVIEW -> GuideView.Direction.TOP
                Priority.ADD_DEVICE_OR_SCENE -> GuideView.Direction.BOTTOM
                Priority.IPC -> GuideView.Direction.BOTTOM
                Priority.SECURITY -> GuideView.Direction.BOTTOM
                Priority.ENERGY -> GuideView.Direction.BOTTOM
            }
            val yOffset = when (priority) {
                // IOT_PREVIEW's direction is TOP, so here it gets -dip2px(65). Every other
                // priority gets +dip2px(6).
                Priority.IOT_PREVIEW -> if (direction == GuideView.Direction.TOP) -DensityUtil.dip2px(ctx, 65f) else DensityUtil.dip2px(ctx, 6f)
                Priority.ADD_DEVICE_OR_SCENE -> DensityUtil.dip2px(ctx, 6f)
                Priority.IPC -> DensityUtil.dip2px(ctx, 6f)
                Priority.SECURITY -> DensityUtil.dip2px(ctx, 6f)
                Priority.ENERGY -> DensityUtil.dip2px(ctx, 6f)
            }
            // Wrap the builder's own click callback so the view is notified as well
            val onPositiveClickListener = guideViewBuilder.onPositiveClickListener
            // The builder's listener is captured before it is replaced. A click runs that listener
            // first, then notifies viewDecorator.
            val guideView = guideViewBuilder
                    .setArrowSrc(arrowSrc)
                    .setOffset(xOffset, yOffset)
                    .setOnPositiveClickListener(object : GuideView.OnPositiveClickCallback {
                        override fun onGuideViewClicked(view: View) {
                            onPositiveClickListener?.onGuideViewClicked(view)
                            viewDecorator.onGuideClicked(view)
                        }
                    })
                    .setDirection(direction)
                    .build()
            // A layer is already on screen, so each guide is added to it instead of being built
            // into a new one.
            if (isShowingGuideMaskLayer != null) {
                // GuideMaskLayer is showing, now let's join the GuidView to it.
                L.e(TAG, "GuideMaskLayer is showing, now let's join the GuideView: $guideView with priority: $priority")
                isShowingGuideMaskLayer.join(priority, guideView)
            } else {
                // The builder is created lazily. It exists only if at least one anchor passed the
                // filter and no layer was showing.
                builder = builder ?: GuideMaskLayer.Builder()
                builder.addGuideView(priority, guideView)
            }
        }
        // When every anchor was filtered out, builder stays null and nothing is shown.
        if (isShowingGuideMaskLayer == null && builder != null) {
            val guideMaskLayer = builder.build()
            viewDecorator.onShowGuideMaskLayer(guideMaskLayer)
        }
    }

    /**
     * Only logs; it triggers no work.
     */
    override fun start() {
        L.v(TAG, "start")
    }

    companion object {
        internal val TAG: String = GuidePresenter::class.java.simpleName
    }
}
