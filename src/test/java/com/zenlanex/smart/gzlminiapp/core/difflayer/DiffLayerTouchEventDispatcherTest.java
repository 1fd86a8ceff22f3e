package com.zenlanex.smart.gzlminiapp.core.difflayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Size;
import android.view.MotionEvent;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.ElementArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page whose native views lie under its web content: a touch goes to the web when it hits a
 * cover view's area (as the page's script sends it), to a native view when it hits that view's
 * area, scaled by the page's size ratio and how the page has been resized since.
 */
@RunWith(RobolectricTestRunner.class)
public class DiffLayerTouchEventDispatcherTest {

    private static MotionEvent touch(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    private static CoverViewHotRegion region(String id, boolean disabled, ElementArea area) {
        CoverViewHotRegion region = new CoverViewHotRegion();
        region.setId(id);
        region.setDisabled(disabled);
        region.setData(area);
        return region;
    }

    @Test
    public void touchesGoToTheCoverViewsAndNativeViewsTheyHit() {
        DiffLayerTouchEventDispatcher dispatcher = new DiffLayerTouchEventDispatcher(new MiniApp(null, "trace"), "page-1", 2.0);
        dispatcher.setParentSize(new Size(1080, 1920));
        dispatcher.updateCoverViewAreas(region("btn", false, new ElementArea(10, 10, 100, 50)));
        dispatcher.updatePageNativeArea("map", new ElementArea(0, 200, 300, 300));

        assertTrue(dispatcher.isHitWebArea(touch(100, 60)));
        assertFalse(dispatcher.isHitWebArea(touch(400, 60)));
        assertTrue(dispatcher.isHitNativeArea(touch(200, 600)));

        // The page at half its width: the recorded areas scale with it.
        dispatcher.setParentSize(new Size(540, 1920));
        assertTrue(dispatcher.isHitWebArea(touch(100, 60)));
        assertFalse(dispatcher.isHitWebArea(touch(150, 60)));

        // A disabled cover view takes no touches any more.
        dispatcher.updateCoverViewAreas(region("btn", true, new ElementArea()));
        assertFalse(dispatcher.isHitWebArea(touch(100, 60)));
    }
}
