/*
 * Opens the panel guide pages with their intents and checks them from the outside. The image guide
 * pages through its images with one tab each and opens an image's link route when tapped. It
 * reports the product's start and end to the stats service with the same pid and different event
 * ids. The video guide plays its video in a card as wide as the panel and toggles playback on a
 * tap. It finishes on a tap beside the video and pauses while the page is stopped.
 */
package com.calverex.smart.panel.common.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.message.base.activity.MessageCenterActivity;
import com.calverex.smart.panel.commons.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.analytics.StatServiceStandIn;

/** A panel's guide pages, opened by their intent: the guide's images or its video, with the product's start and end reported. */
@RunWith(RobolectricTestRunner.class)
public class PanelGuideTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Sends a down and an up at x 1 and the given y with the same time, which views read as a tap;
     * the events are not recycled.
     */
    private static void tap(View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
    }

    @Test
    public void theImageGuidePagesItsImagesAndAnImageOpensItsLink() {
        // The first image has no link, the second links to the message center route; both travel
        // in the intent as parcelables.
        ArrayList<PanelGuideImage> images = new ArrayList<>(List.of(
                new PanelGuideImage("file:///guide/1.png", null, null),
                new PanelGuideImage("file:///guide/2.png", "thingSmart://messageCenter", null)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelImageGuideActivity.class)
                .putExtra(BaseGuideActivity.EXTRA_PID, "pid-lamp").putParcelableArrayListExtra(PanelImageGuideActivity.EXTRA_IMAGES, images);
        // Index of the first event this test will add, so events from earlier tests are skipped.
        int reported = StatServiceStandIn.events.size();
        ActivityController<PanelImageGuideActivity> controller = Robolectric.buildActivity(PanelImageGuideActivity.class, intent).setup();
        PanelImageGuideActivity page = controller.get();
        // Setup alone has reported the start, carrying the intent's pid.
        Map<String, Object> started = StatServiceStandIn.events.get(reported);
        assertEquals("pid-lamp", started.get("pid"));

        ViewPager2 pager = page.findViewById(R.id.pager);
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tabs)).getTabCount());
        // The pager's first child is its inner RecyclerView, through which each page's holder is
        // reached.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        // An image with no link doesn't take the touch; the next page's opens its route.
        tap(list.findViewHolderForAdapterPosition(0).itemView, 1);
        // Tapping an image with no link starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
        // Moved without animation and then laid out, so the second holder exists before it is
        // tapped.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(1).itemView, 1);
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Close finishes the page; running the rest of its lifecycle then reports the end.
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        // The last event is the end report: same pid, but an event id other than the start's.
        Map<String, Object> ended = StatServiceStandIn.events.get(StatServiceStandIn.events.size() - 1);
        assertEquals("pid-lamp", ended.get("pid"));
        assertFalse(ended.get("eventId").equals(started.get("eventId")));
    }

    /**
     * Runs on a screen 800 dp wide and 1280 dp high.
     */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void theVideoGuidePlaysInAPanelWideCardAndATapPausesIt() {
        String url = "http://127.0.0.1/guide.mp4";
        // ShadowMediaPlayer needs media info for the URL before it can prepare it: a 5000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelVideoGuideActivity.class)
                .putExtra(PanelVideoGuideActivity.EXTRA_VIDEO_URL, url);
        PanelVideoGuideActivity page = Robolectric.buildActivity(PanelVideoGuideActivity.class, intent).setup().get();
        // Draining the looper lets the player prepare and start.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getPlayer().isPlaying());
        CardView card = page.findViewById(R.id.player_view_container);
        // The card takes the first value of calculatePanelWidth as its width.
        assertEquals(page.calculatePanelWidth()[0], card.getLayoutParams().width);

        View video = page.findViewById(R.id.player_surface);
        // Each tap on the video surface toggles playback: pause, then play again.
        video.performClick();
        assertFalse(page.getPlayer().isPlaying());
        video.performClick();
        assertTrue(page.getPlayer().isPlaying());

        // A tap beside the video leaves.
        View container = page.findViewById(R.id.guide_container);
        // The container is taller than the card, and the tap on its last row of pixels, at height
        // minus 1, finishes the page.
        assertTrue(container.getHeight() > card.getHeight());
        tap(container, container.getHeight() - 1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theVideoGuideIsSilentWhileLeftAndPlaysAgainOnReturn() {
        String url = "http://127.0.0.1/guide.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelVideoGuideActivity.class)
                .putExtra(PanelVideoGuideActivity.EXTRA_VIDEO_URL, url);
        ActivityController<PanelVideoGuideActivity> controller = Robolectric.buildActivity(PanelVideoGuideActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getPlayer().isPlaying());

        // Pausing and stopping the page stops playback; going back through restart, start and
        // resume plays it again.
        controller.pause().stop();
        assertFalse(controller.get().getPlayer().isPlaying());
        controller.restart().start().resume();
        assertTrue(controller.get().getPlayer().isPlaying());
    }
}
