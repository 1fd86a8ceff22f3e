/*
 * Puts two monitor views in a RelativeLayout and wraps each in a ThingMultiCameraBean with its
 * index and name. It then asks the IndexLabelManager singleton to label them for grid, thumbnail
 * and picture-in-picture layouts in turn. Labels are appended after the monitors, so the child
 * count and the child positions show which lenses got one. removeAllIndexLabels runs between
 * layouts so each count starts from the two monitors.
 */
package com.calverex.smart.camera.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.middleware.multicameraV2.LayoutStyle;
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.camera.middleware.multicameraV2.UiConfig;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The multi-lens view's lens labels: on every lens in a grid, on the main window's lenses in picture-in-picture, none on thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class IndexLabelManagerTest {
    @Test
    public void labelsFollowTheLayout() {
        RelativeLayout content = new RelativeLayout(RuntimeEnvironment.getApplication());
        List<ThingMultiCameraBean> lenses = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View monitor = new View(content.getContext());
            // Each monitor gets its own generated, non-zero id.
            monitor.setId(View.generateViewId());
            content.addView(monitor);
            lenses.add(new ThingMultiCameraBean(i, "Lens " + i, monitor));
        }

        IndexLabelManager.INSTANCE.addIndexLabel(content, lenses, LayoutStyle.GRID, null);
        // Two monitors plus one label each. Lens 1's label is the last child, at index 3.
        assertEquals(4, content.getChildCount());
        assertEquals("Lens 1", ((TextView) content.getChildAt(3)).getText().toString());

        IndexLabelManager.INSTANCE.removeAllIndexLabels(content, lenses);
        assertEquals(2, content.getChildCount());
        IndexLabelManager.INSTANCE.addIndexLabel(content, lenses, LayoutStyle.THUMBNAIL, null);
        // The thumbnail layout adds no label.
        assertEquals(2, content.getChildCount());

        List<List<Integer>> main = new ArrayList<>();
        main.add(new ArrayList<>(Arrays.asList(1)));
        // The main window list holds one group, [1], so only lens 1 is in the main window. The
        // other list and number arguments are empty or zero.
        UiConfig config = new UiConfig(ScreenMode.LONG, LayoutStyle.PICTURE_IN_PICTURE, (List) main, new ArrayList<>(), 0, false, new ArrayList<>());
        IndexLabelManager.INSTANCE.addIndexLabel(content, lenses, LayoutStyle.PICTURE_IN_PICTURE, config);
        // Only one label is added, for lens 1, at index 2.
        assertEquals(3, content.getChildCount());
        // Lens 0's monitor has nothing stored under this tag key.
        assertNull(lenses.get(0).getMonitorViewProxy().getView().getTag(1792055458));
        IndexLabelManager.INSTANCE.updateMainWindowLabel(content, lenses.get(1), "Zoom lens");
        // The new name is written into the label already at index 2.
        assertEquals("Zoom lens", ((TextView) content.getChildAt(2)).getText().toString());
    }
}
