/*
 * Feeds CameraCloudMotionAdapter twelve motion events and checks that it shows nine of them plus a
 * trailing more tile. It then taps the first item and the tile. The strip is laid out in a 1080 by
 * 4000 activity so the adapter binds real view holders, and their clicks reach the listener set
 * with setmOnItemClickListener.
 */
package com.calverex.smart.camera.blackpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.blackpanel.adapter.CameraCloudMotionAdapter;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The live panel's cloud motion strip (CameraCloudMotionAdapter, as the live panel's PTZ fragment shows it): at most nine
 * events with their times, then a "more" tile; a tap hands on the event, the "more" tile an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudMotionAdapterTest {
    @Test
    public void nineEventsThenAMoreTileAndATapHandsOnTheEvent() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(strip, new FrameLayout.LayoutParams(1080, 4000));
        CameraCloudMotionAdapter adapter = new CameraCloudMotionAdapter(activity, "cam-1");
        List<TimeRangeBean> events = new ArrayList<>();
        // Twelve events, one minute apart from start time 1700000000, so three go beyond the nine
        // the strip shows.
        for (int i = 0; i < 12; i++) {
            TimeRangeBean event = new TimeRangeBean();
            event.setStartTime(1_700_000_000 + i * 60);
            event.setSnapshotUrl("http://127.0.0.1/snap" + i + ".jpg");
            events.add(event);
        }
        adapter.updateData("", events);
        List<Object> tapped = new ArrayList<>();
        // Each tap appends the event and then its position, so the first tap fills indexes 0 and 1
        // of the list and the second fills 2 and 3.
        adapter.setmOnItemClickListener((event, pos) -> {
            tapped.add(event);
            tapped.add(pos);
        });
        strip.setAdapter(adapter);
        strip.measure(1080, 4000);
        strip.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper();

        // Ten items: events 0 to 8 and the more tile at position 9.
        assertEquals(10, adapter.getItemCount());
        RecyclerView.ViewHolder first = strip.findViewHolderForAdapterPosition(0);
        // A bound event row shows a non-empty start time derived from its start time.
        assertFalse(((TextView) first.itemView.findViewById(R.id.tv_cloud_time_start_time)).getText().toString().isEmpty());
        first.itemView.performClick();
        assertEquals(events.get(0), tapped.get(0));

        // Scrolling and laying out again makes sure position 9 has a bound holder before it is
        // looked up.
        strip.scrollToPosition(9);
        strip.layout(0, 0, 1080, 4000);
        strip.findViewHolderForAdapterPosition(9).itemView.performClick();
        // The tile hands on an event with no snapshot URL, unlike each real event, together with
        // its position 9.
        assertNull(((TimeRangeBean) tapped.get(2)).getSnapshotUrl());
        assertEquals(9, tapped.get(3));
    }
}
