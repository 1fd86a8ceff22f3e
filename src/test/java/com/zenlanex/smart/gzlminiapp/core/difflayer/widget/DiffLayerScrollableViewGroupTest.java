/*
 * Checks how DiffLayerScrollableViewGroup sizes and places a hosted native view from
 * HitAreaParams. The params helper gives a view area at x 10, y 100, 200 wide and 50 high, with
 * side insets of 5 and a chosen border. inject sets the web content height, calls injectWithProps
 * and idles the main looper before the layout params are read. Sizes are asserted in pixels: the
 * dp values times the display density.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.ElementArea;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A same-layer native view is framed where the page's script places it: the header pushes the
 * frame down to the view's top, the frame takes the view's area, and the hosted view fills it less
 * the style's insets and, when a border colour is given, the border on both sides.
 */
@RunWith(RobolectricTestRunner.class)
public class DiffLayerScrollableViewGroupTest {

    /**
     * Only the border width and colour vary between tests; the area and the 5 left and right
     * insets stay fixed.
     */
    private static HitAreaParams params(int borderWidth, String borderColor) {
        HitAreaParams params = new HitAreaParams();
        params.setId("video-1");
        params.setViewPos(new ElementArea(10, 100, 200, 50));
        HitAreaParams.StyleDTO style = new HitAreaParams.StyleDTO();
        style.setLeft(5);
        style.setRight(5);
        style.setBorderWidth(borderWidth);
        style.setBorderColor(borderColor);
        params.setStyle(style);
        return params;
    }

    /** A mini-app page's context: the frame's cards are Material cards. */
    private static Context pageContext() {
        // Material cards need a MaterialComponents theme in their context, so the application
        // context is wrapped in one.
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    }

    private static View inject(HitAreaParams params, DiffLayerScrollableViewGroup group) {
        Context context = pageContext();
        View nativeView = new View(context);
        group.updateWebContentHeight(1000);
        group.injectWithProps(nativeView, params);
        // Idling the main looper runs any layout work posted during injection before the tests
        // read the params.
        shadowOf(Looper.getMainLooper()).idle();
        return nativeView;
    }

    @Test
    public void theNativeViewIsFramedAtItsPlaceInsideTheBorder() {
        Context context = pageContext();
        DiffLayerScrollableViewGroup group = new DiffLayerScrollableViewGroup("video-1", "#FFFFFF", context);
        View nativeView = inject(params(2, "#FF0000"), group);

        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nativeView.getLayoutParams();
        // Width: 200 less the 5 + 5 insets, less the 2 + 2 border, gives 186 dp. Height: 50 less
        // the 2 + 2 border gives 46 dp, since the insets are only left and right.
        assertEquals(Math.round(186 * density), lp.width);
        assertEquals(Math.round(46 * density), lp.height);
        // With a border colour set, the left margin equals the border width, 2 dp.
        assertEquals(Math.round(2 * density), lp.leftMargin);
        // The first child is the header. Its height equals the view's top, 100 dp, which pushes
        // the frame down to the view.
        assertEquals(Math.round(100 * density), group.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void aBorderWithoutColourTakesNoMargin() {
        Context context = pageContext();
        DiffLayerScrollableViewGroup group = new DiffLayerScrollableViewGroup("video-1", "#FFFFFF", context);
        View nativeView = inject(params(2, null), group);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nativeView.getLayoutParams();
        // With a null border colour there is no margin, even though the border width is still 2.
        assertEquals(0, lp.leftMargin);
    }

    @Test
    public void aBorderDroppedByTheStyleIsNoLongerDrawn() {
        DiffLayerScrollableViewGroup group = new DiffLayerScrollableViewGroup("video-1", "#FFFFFF", pageContext());
        inject(params(2, "#FF0000"), group);
        // Reapplying the same params without a colour through changeWithProps must clear the
        // stroke that injectWithProps drew.
        group.changeWithProps(params(2, null));

        // The border card is found by its resource id; a stroke width of 0 means no border is
        // drawn.
        MaskedCardView border = group.findViewById(com.zenlanex.smart.gzlminiapp.R.id.diffview_border);
        assertEquals(0, border.getStrokeWidth());
    }
}
