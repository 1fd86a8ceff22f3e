/*
 * Checks the home pop-up service's guide queue through its public calls: guides are added as pop
 * views, and the test finds the shown one among the window's decor children. The first guide added
 * shows at once and later ones wait. A click on the shown guide lets the queue move on once the
 * main looper runs. A guide whose condition returns false is passed over, and a tag already shown
 * is refused when added again.
 */
package com.calverex.smart.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's pop-up queue with its guides: one at a time in their order, each once, only while its condition holds. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuidePopTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Looks only at direct children of the decor view and returns the first GuideContainerLayout,
     * or null. It therefore finds a guide laid over the whole window, not one placed inside the
     * content bar.
     */
    private static GuideContainerLayout shownGuide(FragmentActivity page) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideContainerLayout) return (GuideContainerLayout) decor.getChildAt(i);
        }
        return null;
    }

    /**
     * Every guide built here shows a stock list-item layout with zero offsets and a condition that
     * always holds, so only the tag, anchor and order number differ.
     */
    private static GuideParam guide(String tag, View anchor, int index) {
        return new GuideParam(tag, anchor, index, android.R.layout.simple_list_item_1, 0, 0, 0, 0, () -> true);
    }

    @Test
    public void guidesShowOneAfterAnotherInTheirOrderAndEachOnlyOnce() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout bar = new LinearLayout(page);
        Button add = new Button(page);
        Button scene = new Button(page);
        bar.addView(add);
        bar.addView(scene);
        page.setContentView(bar);
        AbsPopViewService pops = MicroContext.findServiceByInterface(AbsPopViewService.class.getName());

        pops.addPopView(new GuidePopView(guide("test_guide_scene", scene, 2)));
        GuideContainerLayout first = shownGuide(page);
        assertNotNull("the first guide shows at once", first);
        // Its condition answers false, so when its turn comes it must be skipped rather than
        // shown.
        pops.addPopView(new GuidePopView(new GuideParam("test_guide_off", add, 0, android.R.layout.simple_list_item_1,
                0, 0, 0, 0, () -> false)));
        pops.addPopView(new GuidePopView(guide("test_guide_add", add, 1)));
        assertEquals("one at a time", first, shownGuide(page));

        first.performClick();
        // The next guide appears only after posted main-thread work runs, so the looper is drained
        // before looking.
        shadowOf(Looper.getMainLooper()).idle();
        GuideContainerLayout second = shownGuide(page);
        assertNotNull("the next waiting guide, its condition off one skipped", second);
        assertEquals(View.VISIBLE, second.getChildAt(0).getVisibility());
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownGuide(page));

        // This has the same tag as the first guide, which has already been shown and dismissed.
        pops.addPopView(new GuidePopView(guide("test_guide_scene", scene, 2)));
        assertNull("a guide already seen does not show again", shownGuide(page));
    }
}
