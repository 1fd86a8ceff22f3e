/*
 * Drives the Wi-Fi display dialog under Robolectric in its two modes. Given a list of scanned
 * networks, it shows a join tip and one row per network. Given no list, it shows a switch tip and
 * hides the list. The show helper attaches a listener that records each callback's name in the
 * shared heard list, shows the dialog and drains the main looper before returning. Each test then
 * clicks buttons and compares heard, in click order, against the callbacks it expects.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.dialog.WifiCenterDisplayDialog;
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The activator UI kit's Wi-Fi dialog: the networks to join (a lock on those with a password), or the ask to switch; its buttons. */
@RunWith(RobolectricTestRunner.class)
public class WifiCenterDisplayDialogTest {
    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test but
     * collects across every dialog one test opens.
     */
    private final List<String> heard = new ArrayList<>();

    private WifiCenterDisplayDialog show(WifiCenterDisplayDialog dialog) {
        dialog.setWifiCenterDisplayListener(new WifiCenterDisplayDialog.DisplayClickListener() {
            @Override
            public void onContinue() {
                heard.add("continue");
            }

            @Override
            public void onConfirm() {
                heard.add("confirm");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });
        dialog.show();
        // Runs the layout and binding work queued on the paused main looper, so the tips, buttons
        // and RecyclerView rows queried right after show are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Sets only the two fields these tests read back: the SSID on the row, and isNeedPwd, which
     * decides whether that row's iv_icon lock shows.
     */
    private static WifiScanBean network(String ssid, boolean needPwd) {
        WifiScanBean bean = new WifiScanBean();
        bean.ssid = ssid;
        bean.isNeedPwd = needPwd;
        return bean;
    }

    @Test
    public void theNetworksAreListedWithTheLockOfThoseWithAPasswordAndConfirmCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The rows keep the list's order: position 0 is "home", which needs a password, and
        // position 1 is "cafe", which does not.
        WifiCenterDisplayDialog dialog = show(new WifiCenterDisplayDialog(activity, Arrays.asList(network("home", true), network("cafe", false))));
        assertEquals("Connect the phone to one of these networks", ((TextView) dialog.findViewById(R.id.tv_show_wifi_tips)).getText().toString());
        // In list mode the continue button is gone, so the only way out in this test is tvCancel.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvContinue).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        View home = list.findViewHolderForAdapterPosition(0).itemView;
        View cafe = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("home", ((TextView) home.findViewById(R.id.tv_ssid)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, cafe.findViewById(R.id.iv_icon).getVisibility());
        // The tvCancel button reports onConfirm and dismisses the dialog; heard ends with exactly
        // one entry, so no other callback fired.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertEquals(Arrays.asList("confirm"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoNetworksItAsksToSwitchAndItsSkipGoesUnlessHidden() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The one-argument constructor gives the no-list mode, as does an explicit null list at 87
        // below.
        WifiCenterDisplayDialog dialog = show(new WifiCenterDisplayDialog(activity));
        assertEquals("Connect the phone to the Wi-Fi network the device will join", ((TextView) dialog.findViewById(R.id.tv_show_wifi_tips)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.recyclerview).getVisibility());
        dialog.findViewById(R.id.tvContinue).performClick();
        // A second dialog on the same activity; its llClose click adds "close" after the first
        // dialog's "continue".
        show(new WifiCenterDisplayDialog(activity, null)).findViewById(R.id.llClose).performClick();
        assertEquals(Arrays.asList("continue", "close"), heard);
        // A third constructor argument of true hides llClose; this dialog is never clicked, so
        // heard is not touched.
        assertEquals(View.GONE, show(new WifiCenterDisplayDialog(activity, null, true)).findViewById(R.id.llClose).getVisibility());
    }
}
