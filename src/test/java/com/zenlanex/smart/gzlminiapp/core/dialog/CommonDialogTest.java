/*
 * Shows CommonDialog inside a Robolectric activity and checks its views and its button callbacks.
 * newInstance takes four texts: title, content, cancel and ok. After each show, the main looper is
 * idled so the fragment's view exists before requireView reads it. The first dialog has no title;
 * the second has a title but no content and no cancel text.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mini-app settings' confirm dialog: its text, its buttons (one left out hides the divider
 * too), and the taps it hands to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void theDialogShowsItsTextAndHandsOnTheTaps() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        // A null title hides the title view, as the first assertion below checks.
        CommonDialog dialog = CommonDialog.newInstance(null, "Delete this permission?", "Cancel", "Delete");
        dialog.setOnClickListener(new OnButtonClickListener() {
            @Override
            public void onCancelClick() {
                taps.add("cancel");
            }

            @Override
            public void onOkClick() {
                taps.add("ok");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "");
        // show commits the fragment transaction asynchronously. Idling the main looper runs it, so
        // requireView finds a view instead of throwing.
        ShadowLooper.idleMainLooper();

        View view = dialog.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.miniapp_common_title).getVisibility());
        assertEquals("Delete this permission?", ((TextView) view.findViewById(R.id.miniapp_common_content)).getText().toString());
        assertEquals("Delete", ((TextView) view.findViewById(R.id.miniapp_common_ok)).getText().toString());
        // Taps ok, then cancel; the listener appends in call order, so the expected list starts
        // with ok.
        view.findViewById(R.id.miniapp_common_ok).performClick();
        view.findViewById(R.id.miniapp_common_cancel).performClick();
        assertEquals(List.of("ok", "cancel"), taps);

        // With content null, the title text "Saved" appears in the content view. A null cancel
        // text hides both the cancel button and the divider line between the buttons.
        CommonDialog notice = CommonDialog.newInstance("Saved", null, null, "OK");
        notice.show(activity.getSupportFragmentManager(), "notice");
        ShadowLooper.idleMainLooper();
        View noticeView = notice.requireView();
        assertEquals("Saved", ((TextView) noticeView.findViewById(R.id.miniapp_common_content)).getText().toString());
        assertEquals(View.GONE, noticeView.findViewById(R.id.miniapp_common_cancel).getVisibility());
        assertEquals(View.GONE, noticeView.findViewById(R.id.miniapp_common_btn_line).getVisibility());
    }
}
