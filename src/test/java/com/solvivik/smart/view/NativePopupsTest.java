/*
 * Builds each popup on a plain Robolectric activity, sets its public fields directly before
 * `show()`, and drives it through its views. RecyclerViews are measured and laid out by hand so
 * their rows exist as children that can be counted and clicked. Results come back through
 * listeners captured in atomic holders, or, for sharing, through the shadow's record of started
 * activities. The settings row is created in code alone and is checked for the colours and sizes
 * it applies to itself.
 */
package com.solvivik.smart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evteria.smart.app.App;
import com.solvivik.smart.bean.ExchangeGoodsBean;
import com.solvivik.smart.bean.IntegralPopBean;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.view.adapter.ShareAdapter;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The native app's bottom popups: the grid list reports the tapped entry and closes; the anonymous user's popup hands its login tap on; the share popup shares; the exchange address waits for every field; a settings row made in code shows its texts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NativePopupsTest {
    @Test
    public void theGridReportsTheTappedEntryAndTheLoginPopupItsTap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup's fields are set before `show()`, which builds the views from them.
        CustomGridPopList grid = new CustomGridPopList(host);
        grid.title = "Pick a picture";
        grid.items = Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png");
        AtomicReference<String> picked = new AtomicReference<>();
        grid.selectListener = (position, text) -> picked.set(position + " " + text);
        grid.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pick a picture", ((TextView) grid.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // Under Robolectric the list has no size until it is measured and laid out, and it creates
        // no child rows before that.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals("1 http://127.0.0.1/b.png", picked.get());
        // Selecting an entry also dismisses the popup.
        assertFalse(grid.isShow());

        AnonyMousLoginView login = new AnonyMousLoginView(host);
        AtomicBoolean confirmed = new AtomicBoolean();
        login.listener = new DialogOnListener() {
            @Override
            public void onConfirm() {
                confirmed.set(true);
            }

            @Override
            public void onCancel() {
            }
        };
        login.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The button is looked up after `show()` and idling, once the popup's layout exists.
        View button = login.findViewById(R.id.loginBtn);
        button.performClick();
        assertTrue(confirmed.get());

        // The share popup lists its five targets; the second shares the text to TikTok.
        SharePop share = new SharePop(host);
        // The items list is passed empty, yet five targets appear below.
        share.items = new ArrayList<>();
        share.adapter = new ShareAdapter();
        // The text is a content URI, and it comes back as a parsed Uri in EXTRA_STREAM.
        share.shareText = "content://video/1";
        share.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView targets = share.findViewById(R.id.recyclerview);
        targets.measure(0, 0);
        targets.layout(0, 0, 1080, 1920);
        assertEquals(5, targets.getChildCount());
        assertEquals("TikTok", ((TextView) targets.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        targets.getChildAt(1).performClick();
        // Robolectric records the started intent rather than launching it, so the share action can
        // be read here.
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.parse("content://video/1"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The exchange-address popup: its confirm waits for every row, then hands the address on.
        BottomListIntegralPop address = new BottomListIntegralPop(host);
        address.context = host;
        address.titleText = "Address";
        address.confirmText = "Confirm";
        address.cancelText = "Cancel";
        address.items = new ArrayList<>();
        // The phone and post-code rows take their names from the app's string resources, the
        // others plain text. Phone and post code are the fields read back from the confirmed bean.
        for (String name : new String[]{"Receiver", host.getString(R.string.pop_phone), "Region", "Street", host.getString(R.string.pop_post_code)}) {
            IntegralPopBean row = new IntegralPopBean();
            row.setName(name);
            address.items.add(row);
        }
        // One flag per row, five in all, matching the five rows added above.
        address.filled = new boolean[5];
        AtomicReference<ExchangeGoodsBean> confirmedAddress = new AtomicReference<>();
        address.listener = confirmedAddress::set;
        address.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fields = address.findViewById(R.id.recyclerView);
        fields.measure(0, 0);
        fields.layout(0, 0, 1080, 1920);
        // With all rows empty, confirm starts disabled.
        assertFalse(address.confirmButton.isEnabled());
        String[] typed = {"Ann", "13912345678", "North", "1 Main St", "100000"};
        // Child index follows row order because all five rows fit in the laid-out 1920-pixel
        // height.
        for (int i = 0; i < typed.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.tv_value)).setText(typed[i]);
        }
        // Confirm becomes enabled only after text is set in every row.
        assertTrue(address.confirmButton.isEnabled());
        address.confirmButton.performClick();
        assertEquals("13912345678", confirmedAddress.get().getPhone());
        assertEquals("100000", confirmedAddress.get().getPostCode());
        // Confirming hands the bean to the listener and closes the popup.
        assertFalse(address.isShow());
    }

    @Test
    public void aSettingsRowMadeInCodeShowsItsTitleAndValue() {
        // The row is built with only a context, with no XML attributes, so its colours and sizes
        // come from its own code.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NormalItemView row = new NormalItemView(host);
        row.setTitle("Language");
        row.setValue("English");
        // The colours are compared as full ARGB ints, alpha included.
        assertEquals(0xFF080808, row.titleView.getCurrentTextColor());
        assertEquals(0xFFB5B5B5, row.valueView.getCurrentTextColor());
        assertTrue(row.titleView.getTextSize() > 0);
        assertTrue(row.valueView.getTextSize() > 0);
    }
}
