/*
 * Drives one activity through two page switch styles and one popup, and reads the pending enter
 * and exit animation ids and the window alpha from Robolectric shadows after each step. The same
 * singleton transition object is used for every call. The popup part depends on order: the dim is
 * checked before the popup is shown, and the brightening is checked only after dismiss and 300 ms
 * of main looper time.
 */
package com.calverex.smart.uicommonanimation.transition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.calverex.smart.uicommonanimation.R;
import com.calverex.smart.uicommonanimation.transition.enums.PopupAnimType;
import com.calverex.smart.uicommonanimation.transition.enums.TransitionStyle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The UI kit's transitions: each page switch style plays its pair of animations, and a popup dims
 * the page while it shows, with its animation style, and the page brightens again after it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingTransitionTest {

    @Test
    public void pagesSwitchWithTheirAnimationsAndPopupsDimThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThingTransition transition = ThingTransition.Companion.getInstance();
        transition.transitionsTo(activity, TransitionStyle.TR_STYLE_COMMON_FORWARD);
        assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        // The second style overwrites the pending pair, so these asserts see only the latest
        // call's ids.
        transition.transitionsTo(activity, TransitionStyle.TR_STYLE_CUSTOM_ENTER_FROM_BOTTOM);
        assertEquals(R.anim.enter_from_bottom, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.exit_to_alpha, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        PopupWindow popup = new PopupWindow(new View(activity), 100, 100);
        transition.showPopupWindowAnimation(activity, popup, PopupAnimType.B2T);
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0.001f);
        assertEquals(R.style.B2TPopupAnimation, popup.getAnimationStyle());
        // Gravity 0 and offset 0,0 are enough; the popup is shown on the decor view only so that
        // the following dismiss has a showing window to close.
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        popup.dismiss();
        // Runs the main looper tasks due within 300 ms, so a restore of the alpha that is posted
        // or animated after dismiss has finished by the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }
}
