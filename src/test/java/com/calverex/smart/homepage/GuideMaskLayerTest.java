/*
 * Registers three button targets in a GuideMaskLayer under priorities, out of order and one of
 * them twice, starts the layer, and follows which GuideView is attached to the decor after each
 * click. The expected sequence is energy, IPC, add, then nothing. A second layer over a target
 * that has already been guided shows nothing and reports itself stopped.
 */
package com.calverex.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.homepage.mask.GuideMaskLayer;
import com.calverex.smart.homepage.mask.GuideView;
import com.calverex.smart.homepage.mask.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's guide mask: its pages in their priority order, one at a time, each target's guide once. */
@RunWith(RobolectricTestRunner.class)
public class GuideMaskLayerTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The tag is set on the target button, and the GuideView wraps that button. The button is
     * added to the bar so it is laid out on the page.
     */
    private static GuideView target(FragmentActivity page, LinearLayout bar, String tag) {
        Button view = new Button(page);
        view.setTag(tag);
        bar.addView(view);
        return new GuideView(page, view);
    }

    @Test
    public void guidePagesShowInPriorityOrderAndEachTargetOnlyOnce() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout bar = new LinearLayout(page);
        page.setContentView(bar);
        GuideView energy = target(page, bar, "mask_test_energy");
        GuideView ipc = target(page, bar, "mask_test_ipc");
        GuideView add = target(page, bar, "mask_test_add");
        // The targets are added in the reverse of the expected order, with energy twice, to check
        // that ordering comes from Priority and that the duplicate shows only once.
        GuideMaskLayer layer = new GuideMaskLayer.Builder()
                .addGuideView(Priority.ADD_DEVICE_OR_SCENE, add)
                .addGuideView(Priority.IPC, ipc)
                .addGuideView(Priority.ENERGY, energy)
                .addGuideView(Priority.ENERGY, energy)
                .build();

        layer.start();
        // The companion lookup by page returns the running layer.
        assertSame("the lowest order first", layer, GuideMaskLayer.Companion.isShowingGuideMaskLayer(page));
        assertSame(energy, showing(page));
        energy.performClick();
        assertSame(ipc, showing(page));
        ipc.performClick();
        assertSame(add, showing(page));
        add.performClick();
        assertNull(showing(page));

        GuideMaskLayer again = new GuideMaskLayer.Builder().addGuideView(Priority.IPC, ipc).build();
        again.start();
        assertNull("a target's guide shows once", showing(page));
        assertTrue(again.getStopped());
    }

    /**
     * Walks the decor's direct children and fails if more than one GuideView is attached at once.
     * It returns null when none is attached.
     */
    private static GuideView showing(FragmentActivity page) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        GuideView shown = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                assertEquals("one page at a time", null, shown);
                shown = (GuideView) decor.getChildAt(i);
            }
        }
        return shown;
    }
}
