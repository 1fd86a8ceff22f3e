/*
 * Registers a set of scroll-view props with empty handlers, so values for them reach this class
 * and go no further. A second set of handlers passes each value unchanged to the matching
 * UIScrollView setter. No state is kept here, and the handlers do not depend on call order.
 */
package com.zenlafen.xelement.scrollview

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.scroll.UIScrollView

/**
 * Silences warnings for the empty handlers, whose parameters are never read.
 */
@Suppress("UNUSED_PARAMETER")
open class LynxUIGZLScrollViewCompatBlocker(context: LynxContext) : UIScrollView(context) {

    // The "ignore" props are accepted but deliberately not applied.
    @LynxProp(name = "fading-edge-length")
    fun ignoreFadingEdgeLength(length: String?) {}

    @LynxProp(name = "scroll-orientation")
    fun ignoreScrollOrientation(orientation: String?) {}

    /**
     * When the prop is removed or unset, the default 0 arrives here and is dropped like any other
     * index.
     */
    @LynxProp(name = "scroll-to-index", defaultInt = 0)
    fun ignoreScrollToIndex(index: Int) {}

    @LynxProp(name = "initial-scroll-to-index")
    fun ignoreInitialScrollToIndex(index: Int?) {}

    @LynxProp(name = "initial-scroll-offset")
    fun ignoreInitialScrollOffset(offset: Int?) {}

    @LynxProp(name = "enable-scroll", defaultBoolean = true)
    fun ignoreEnableScroll(enabled: Boolean) {}

    @LynxProp(name = "scroll-tap", defaultBoolean = false)
    fun ignoreScrollTap(enabled: Boolean) {}

    @LynxProp(name = "scroll-bar-enable", defaultBoolean = false)
    fun ignoreScrollBarEnable(enabled: Boolean) {}

    /**
     * From here on, each handler hands its value to the parent setter as is. A removed prop
     * therefore reaches the parent as the declared default, which is false for these flags.
     */
    @LynxProp(name = "enable-nested-scroll", defaultBoolean = false)
    fun forwardEnableNestedScroll(enabled: Boolean) {
        super.setEnableNestedScroll(enabled)
    }

    @LynxProp(name = "enable-new-nested", defaultBoolean = false)
    fun forwardEnableNewNested(enabled: Boolean) {
        super.setEnableNewNested(enabled)
    }

    @LynxProp(name = "block-descendant-focusability", defaultBoolean = false)
    fun forwardBlockDescendantFocusability(block: Boolean) {
        super.setBlockDescendantFocusability(block)
    }

    @LynxProp(name = "forbid-fling-focus-change", defaultBoolean = false)
    fun forwardForbidFlingFocusChange(forbid: Boolean) {
        super.setForbidFlingFocusChange(forbid)
    }

    @LynxProp(name = "force-can-scroll", defaultBoolean = false)
    fun forwardForceCanScroll(forceCanScroll: Boolean) {
        super.setForceCanScroll(forceCanScroll)
    }

    /**
     * The raw string, which may be null, goes to the parent untouched; any parsing happens there.
     */
    @LynxProp(name = "android-touch-slop")
    fun forwardAndroidTouchSlop(touchSlop: String?) {
        super.setTouchSlop(touchSlop)
    }

    @LynxProp(name = "android-enable-new-bounce", defaultBoolean = false)
    fun forwardAndroidEnableNewBounce(enableNewBounce: Boolean) {
        super.setEnableNewBounce(enableNewBounce)
    }

    /**
     * Same forwarding pattern as above, with the annotation written across several lines.
     */
    @LynxProp(
        name = "android-preference-consume-gesture",
        defaultBoolean = false,
    )
    fun forwardAndroidPreferenceConsumeGesture(preferenceConsumeGesture: Boolean) {
        super.setPreferenceConsumeGesture(preferenceConsumeGesture)
    }
}
