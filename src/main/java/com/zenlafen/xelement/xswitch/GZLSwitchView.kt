/*
 * Draws a two-mode toggle, either a sliding switch (track plus round thumb) or a checkbox
 * (bordered track plus centred checkmark), from three child views backed by GradientDrawables.
 * Every setter stores its field, returns early when the value is unchanged, and then calls
 * applyState. applyState asks SwitchProps for colours and alpha and SwitchLayoutMetrics for sizes,
 * repaints the drawables and sets which children are visible. onLayout places the checkmark and
 * thumb itself after the FrameLayout pass, and a tap flips checked, animates the thumb and only
 * then reports the new value to the toggle listener.
 */
package com.zenlafen.xelement.xswitch

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.zenlafen.tasm.utils.PixelUtils
import kotlin.math.max
import kotlin.math.min

class GZLSwitchView(context: Context) : FrameLayout(context) {
    /**
     * Track background whose corner radius, fill and stroke are all rewritten on every applyState,
     * so one drawable instance serves both types.
     */
    private val trackDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
        }
    private val thumbDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
        }

    private val trackView =
        View(context).apply {
            background = trackDrawable
        }
    private val thumbView =
        View(context).apply {
            background = thumbDrawable
        }
    private val checkmarkView = SwitchCheckmarkView(context)

    private var activeColor: String? = null
    private var checked: Boolean = false
    private var disabled: Boolean = false
    /**
     * Invoked only from performClick, after the new state is applied; setChecked never calls it,
     * so programmatic changes are not echoed back.
     */
    private var onToggle: ((Boolean) -> Unit)? = null
    private var type: SwitchType = SwitchType.SWITCH

    /**
     * Child order sets drawing order: the track is at the bottom, then the checkmark, with the
     * thumb on top.
     */
    init {
        clipChildren = false
        clipToPadding = false
        isClickable = true
        isFocusable = true

        addView(trackView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(
            checkmarkView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            },
        )
        addView(
            thumbView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            },
        )
        // Minimum sizes must be set before applyState, because resolveMetrics falls back to them
        // while the view has no width or height yet.
        updateLayoutForType()
        applyState(animated = false)
    }

    fun setActiveColor(color: String?) {
        if (activeColor == color) return
        activeColor = color
        applyState(animated = false)
    }

    fun setChecked(
        nextChecked: Boolean,
        animated: Boolean,
    ) {
        // Returning early on an unchanged value also avoids restarting a thumb animation that is
        // already running.
        if (checked == nextChecked) return
        checked = nextChecked
        applyState(animated = animated)
    }

    fun setDisabled(nextDisabled: Boolean) {
        if (disabled == nextDisabled) return
        disabled = nextDisabled
        // isEnabled and isFocusable follow the flag, but performClick still checks disabled itself
        // before toggling.
        isEnabled = !nextDisabled
        isFocusable = !nextDisabled
        applyState(animated = false)
    }

    fun setOnToggleListener(listener: ((Boolean) -> Unit)?) {
        onToggle = listener
    }

    internal fun setType(nextType: SwitchType) {
        if (type == nextType) return
        type = nextType
        // Minimum size is updated and layout requested before the repaint, so the metrics resolve
        // against the new type's defaults.
        updateLayoutForType()
        applyState(animated = false)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // FrameLayout first places the children by gravity, then the checkmark and thumb are moved
        // to metric-based bounds. The thumb offset is reapplied without animation because the
        // width may have changed.
        super.onLayout(changed, left, top, right, bottom)
        val metrics = resolveMetrics()
        layoutCheckmark(metrics)
        layoutThumb(metrics)
        syncThumbPosition(metrics, animated = false)
    }

    override fun performClick(): Boolean {
        // super.performClick runs any click listener first. When the view is disabled, state is
        // left alone and super's result is returned; otherwise the method always reports true.
        val handled = super.performClick()
        if (disabled) return handled
        checked = !checked
        applyState(animated = true)
        onToggle?.invoke(checked)
        return true
    }

    private fun applyState(animated: Boolean) {
        val metrics = resolveMetrics()
        val visualState =
            SwitchProps.buildVisualState(
                type = type,
                checked = checked,
                disabled = disabled,
                color = activeColor,
            )

        // The whole view, children included, takes the disabled alpha.
        alpha = visualState.disabledAlpha
        trackDrawable.cornerRadius = metrics.cornerRadius
        trackDrawable.setColor(visualState.trackColor)
        // Only the checkbox gets a border; a stroke width of 0 removes it for the switch.
        trackDrawable.setStroke(
            if (type == SwitchType.CHECKBOX) metrics.borderWidth else 0,
            visualState.borderColor,
        )
        thumbDrawable.setColor(visualState.thumbColor)
        checkmarkView.setStrokeColor(visualState.checkmarkColor)
        checkmarkView.setStrokeWidthPx(metrics.checkmarkStrokeWidth)
        // While unchecked, the checkmark is INVISIBLE rather than GONE, so it keeps its bounds;
        // the thumb is GONE for the checkbox.
        checkmarkView.visibility = if (type == SwitchType.CHECKBOX && checked) VISIBLE else INVISIBLE
        thumbView.visibility = if (type == SwitchType.SWITCH) VISIBLE else GONE

        // For the checkbox, any running thumb animation is cancelled and its offset cleared, so
        // switching back to SWITCH does not start from a stale translation.
        if (type != SwitchType.SWITCH) {
            thumbView.animate().cancel()
            thumbView.translationX = 0f
            return
        }

        syncThumbPosition(metrics, animated = animated)
    }

    private fun syncThumbPosition(
        metrics: ResolvedSwitchLayoutMetrics,
        animated: Boolean,
    ) {
        if (type != SwitchType.SWITCH) return
        // Checked travel is the width minus the thumb and both insets. For example, width 100,
        // thumbSize 40 and inset 4 give 100 − 40 − 8 = 52, clamped at 0 when the view is too
        // narrow. The offset is relative to the left edge that layoutThumb sets to the inset.
        val translationXTarget =
            if (checked) {
                max(resolveWidth() - metrics.thumbSize - metrics.inset * 2, 0).toFloat()
            } else {
                0f
            }
        // Cancelling first keeps a new target from racing a running animation; the animated case
        // slides over 180 ms.
        thumbView.animate().cancel()
        if (animated) {
            thumbView.animate().translationX(translationXTarget).setDuration(180).start()
        } else {
            thumbView.translationX = translationXTarget
        }
    }

    private fun updateLayoutForType() {
        // Minimum size is the per-type default in dp, converted to pixels.
        minimumWidth = PixelUtils.dipToPx(SwitchProps.defaultWidthDp(type)).toInt()
        minimumHeight = PixelUtils.dipToPx(SwitchProps.defaultHeightDp(type)).toInt()
        requestLayout()
    }

    private fun layoutCheckmark(metrics: ResolvedSwitchLayoutMetrics) {
        val checkmarkSize = metrics.checkmarkSize
        // Centres the square; a view smaller than the checkmark pins it to the top-left corner
        // instead of using a negative offset.
        val left = max((width - checkmarkSize) / 2, 0)
        val top = max((height - checkmarkSize) / 2, 0)
        checkmarkView.layout(left, top, left + checkmarkSize, top + checkmarkSize)
    }

    private fun layoutThumb(metrics: ResolvedSwitchLayoutMetrics) {
        if (type != SwitchType.SWITCH) return
        val thumbSize = metrics.thumbSize
        val top = max((height - thumbSize) / 2, 0)
        // The left edge is the inset, capped so the thumb stays inside the width. For example,
        // width 30 and thumb 40 give max(−10, 0) = 0, so left is 0.
        val left = min(metrics.inset, max(width - thumbSize, 0))
        thumbView.layout(left, top, left + thumbSize, top + thumbSize)
    }

    /**
     * Metrics are recomputed from the current size on every call and never cached.
     */
    private fun resolveMetrics(): ResolvedSwitchLayoutMetrics =
        when (type) {
            SwitchType.CHECKBOX -> SwitchLayoutMetrics.resolveCheckbox(resolveWidth(), resolveHeight())
            SwitchType.SWITCH -> SwitchLayoutMetrics.resolveSwitch(resolveWidth(), resolveHeight())
        }

    /**
     * Before the first layout the width is 0, so the minimum width set by updateLayoutForType is
     * used instead.
     */
    private fun resolveWidth(): Int = width.takeIf { it > 0 } ?: minimumWidth

    private fun resolveHeight(): Int = height.takeIf { it > 0 } ?: minimumHeight
}
