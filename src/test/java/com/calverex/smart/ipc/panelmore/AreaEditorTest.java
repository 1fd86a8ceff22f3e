package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.cloudValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;
import com.calverex.smart.ipc.panelmore.view.PolygonView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The area editors over a camera's picture: the privacy zone editor (by its intent). */
@RunWith(RobolectricTestRunner.class)
public class AreaEditorTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static List<String> tabs(CameraPrivacyZoneSettingActivity page) {
        List<String> tabs = new ArrayList<>();
        for (int id : new int[]{R.id.et_area_1, R.id.et_area_2, R.id.et_area_3, R.id.et_area_4}) {
            TextView tab = page.findViewById(id);
            if (tab.getVisibility() == View.VISIBLE) tabs.add(tab.getText() + (tab.isSelected() ? "*" : ""));
        }
        return tabs;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void privacyZonesAreShownAddedMovedAndSaved() {
        String devId = camera("ipc_privacy_area", "[{\"ispoly\":0,\"points\":[0,0,50,0,50,50,0,50]}]");
        CameraPrivacyZoneSettingActivity page = Robolectric.buildActivity(CameraPrivacyZoneSettingActivity.class,
                CameraPrivacyZoneSettingActivity.Companion.getCameraPrivacyZoneSettingActivityIntent(devId, RuntimeEnvironment.getApplication()))
                .setup().get();
        String zone = page.getString(R.string.ipc_multiple_privacy_zone);
        until("the camera's zone is shown", () -> List.of(zone + "1*").equals(tabs(page)));
        MultiScreenNapShotView editor = page.findViewById(R.id.view_multi_screen_nap_shot);
        assertEquals(1, editor.getChildCount());

        page.findViewById(R.id.iv_area_add).performClick();
        assertEquals(List.of(zone + "1", zone + "2*"), tabs(page));
        assertEquals(2, editor.getChildCount());
        page.findViewById(R.id.et_area_1).performClick();
        assertEquals(List.of(zone + "1*", zone + "2"), tabs(page));

        // the first zone (the picture's top left quarter) is moved by a finger inside it, right to its edge
        shadowOf(Looper.getMainLooper()).idle(); // the areas laid out
        PolygonView first = (PolygonView) editor.getChildAt(editor.getChildCount() - 1);
        float r = first.getItem().getPointArray().get(0).x;
        drag(editor, editor.getWidth() / 4f, editor.getHeight() / 4f, editor.getWidth() * 3f, editor.getHeight() / 4f);
        assertEquals(editor.getWidth() - r, first.getItem().getPointArray().get(1).x, 1f);

        page.findViewById(R.id.dtv_napshot_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        until("the zones reach the camera", () -> String.valueOf(cloudValue(devId, "ipc_privacy_area")).contains("40,30"));
        JSONArray sent = JSON.parseArray(String.valueOf(cloudValue(devId, "ipc_privacy_area")));
        assertEquals(2, sent.size());
        assertEquals(List.of(50, 0, 100, 0, 100, 50, 50, 50), sent.getJSONObject(0).getJSONArray("points").toJavaList(Integer.class));
        until("the page closes", page::isFinishing);
    }

    @Test
    public void theLastZoneStaysAndAFourthIsTheMost() {
        String devId = camera("ipc_privacy_area", "[]");
        CameraPrivacyZoneSettingActivity page = Robolectric.buildActivity(CameraPrivacyZoneSettingActivity.class,
                CameraPrivacyZoneSettingActivity.Companion.getCameraPrivacyZoneSettingActivityIntent(devId, RuntimeEnvironment.getApplication()))
                .setup().get();
        until("a default zone is shown", () -> tabs(page).size() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.dtv_napshot_delete).getVisibility());
        for (int i = 0; i < 5; i++) page.findViewById(R.id.iv_area_add).performClick();
        assertEquals(4, tabs(page).size());
        assertTrue(!page.findViewById(R.id.iv_area_add).isEnabled());
        page.findViewById(R.id.et_area_2).performClick();
        page.findViewById(R.id.dtv_napshot_delete).performClick();
        String zone = page.getString(R.string.ipc_multiple_privacy_zone);
        assertEquals(List.of(zone + "1", zone + "2", zone + "3*"), tabs(page));
    }
}
