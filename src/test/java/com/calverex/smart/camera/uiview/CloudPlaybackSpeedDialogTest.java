package com.calverex.smart.camera.uiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The playback speed sheet of the camera's video pages: a tapped speed reaches the page and closes the sheet; cancel only closes it. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackSpeedDialogTest {
    @Test
    public void aTappedSpeedReachesThePageAndCancelOnlyCloses() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        CloudPlaybackSpeedDialog sheet = new CloudPlaybackSpeedDialog(page)
                .setData(Arrays.asList("0.5X", "1X", "2X")).setItemClickListener(chosen::add).builder();
        sheet.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        LinearLayout rows = shown.findViewById(R.id.ll_cloud_dlg_speed_container);
        // the title, then a divider and a row for each speed in the given order
        assertEquals(7, rows.getChildCount());
        TextView twice = (TextView) rows.getChildAt(6);
        assertEquals("2X", twice.getText().toString());
        twice.performClick();
        assertEquals(List.of("2X"), chosen);
        assertFalse(sheet.isShow());

        sheet.show();
        assertTrue(sheet.isShow());
        shown.findViewById(R.id.cloud_speed_dlg_tv_cancel).performClick();
        assertFalse(sheet.isShow());
        assertEquals(1, chosen.size());
    }
}
