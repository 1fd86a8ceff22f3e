/*
 * The movable-view element (in no file; written from the movable elements' calls and
 * MovableViewProps): its attributes (direction, x, y, disabled, out-of-bounds, scale and its
 * bounds) go to its view; a drag sends "change" with x, y (dp) and the source, a pinch "scale".
 */
package com.zenlafen.xelement.movable

import android.content.Context
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.event.LynxDetailEvent
import com.zenlafen.tasm.utils.PixelUtils

/**
 * Keeps x and y in dp until the props settle, then moves the view once per update. The host view
 * turns drags and pinches into the change and scale events built in createView.
 */
open class LynxUIMovableView(context: LynxContext, params: Any?) : LynxUI<MovableViewHostView?>(context, params) {

    constructor(context: LynxContext) : this(context, null)

    private var x = 0.0
    private var y = 0.0
    /**
     * Starts true, so the first onPropsUpdated places the view even if no x or y attribute
     * arrives.
     */
    private var positionChanged = true

    override fun createView(context: Context): MovableViewHostView? =
        MovableViewHostView(context).apply {
            // Positions arrive in px and leave in dp, so a page reading change gets the same units
            // it writes to x and y.
            onMove = { px, py, source ->
                lynxContext.eventEmitter.sendCustomEvent(LynxDetailEvent(sign, "change").apply {
                    addDetail("x", PixelUtils.pxToDip(px.toDouble()).toDouble())
                    addDetail("y", PixelUtils.pxToDip(py.toDouble()).toDouble())
                    addDetail("source", source)
                })
            }
            onScale = { px, py, s ->
                lynxContext.eventEmitter.sendCustomEvent(LynxDetailEvent(sign, "scale").apply {
                    addDetail("x", PixelUtils.pxToDip(px.toDouble()).toDouble())
                    addDetail("y", PixelUtils.pxToDip(py.toDouble()).toDouble())
                    addDetail("scale", s.toDouble())
                })
            }
        }

    @LynxProp(name = "direction")
    fun setDirection(value: String?) {
        view?.direction = MovableViewProps.normalizedDirection(value)
    }

    @LynxProp(name = "disabled", defaultBoolean = false)
    fun setDisabled(value: Boolean) {
        view?.disabled = value
    }

    @LynxProp(name = "out-of-bounds", defaultBoolean = false)
    fun setOutOfBounds(value: Boolean) {
        view?.outOfBounds = value
    }

    /**
     * x and y only store the value and mark it changed. The move waits for onPropsUpdated, so
     * setting both in one update moves the view once.
     */
    @LynxProp(name = "x", defaultDouble = 0.0)
    fun setX(value: Double) {
        x = value
        positionChanged = true
    }

    @LynxProp(name = "y", defaultDouble = 0.0)
    fun setY(value: Double) {
        y = value
        positionChanged = true
    }

    /**
     * This boolean only turns pinching on or off; the scale itself comes from scale-value.
     */
    @LynxProp(name = "scale", defaultBoolean = false)
    fun setScale(value: Boolean) {
        view?.scaleEnabled = value
    }

    @LynxProp(name = "scale-min", defaultFloat = MovableViewProps.DEFAULT_SCALE_MIN)
    fun setScaleMin(value: Float) {
        view?.scaleMin = MovableViewProps.normalizedScaleMin(value)
    }

    @LynxProp(name = "scale-max", defaultFloat = MovableViewProps.DEFAULT_SCALE_MAX)
    fun setScaleMax(value: Float) {
        view?.scaleMax = MovableViewProps.normalizedScaleMax(value)
    }

    @LynxProp(name = "scale-value", defaultFloat = MovableViewProps.DEFAULT_SCALE_VALUE)
    fun setScaleValue(value: Float) {
        // The value is clamped against the view's scaleMin and scaleMax as they stand when this
        // setter runs.
        view?.setScaleValue(value)
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        // Bounds are synced before the move, so the move clamps against the current size of the
        // area.
        syncContainerBounds()
        if (positionChanged) {
            positionChanged = false
            // moveTo fires no change event, so a position the page sets is not reported back to
            // it.
            view?.moveTo(PixelUtils.dipToPx(x), PixelUtils.dipToPx(y))
        }
    }

    /** Gives the view its area's size (the parent element's box); true when it changed. */
    fun syncContainerBounds(): Boolean {
        // With no parent element there is no area. The bounds stay as they were and the result is
        // false.
        val area = parentBaseUI ?: return false
        return view?.setContainerBounds(area.width, area.height) ?: false
    }

    override fun onLayoutUpdated() {
        super.onLayoutUpdated()
        // A layout pass re-clamps and redraws the view only when the area's size actually changed.
        if (syncContainerBounds()) view?.refreshLayout()
    }
}
