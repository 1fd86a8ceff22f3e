/*
 * Checks InputBarView.show, which adds the bar to the activity's decor view, and the Callback it
 * reports to. Send with non-empty text reports the text and removes the bar, while Back or a tap
 * on the bar's background cancels and removes it. Closing leaves an edge-to-edge window
 * edge-to-edge. One callback and its heard list serve every bar in a test, so the expected lists
 * accumulate across bars.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The AI assistant's input bar sends what the user types, and Back or a tap beside it cancels, once. */
@RunWith(RobolectricTestRunner.class)
public class InputBarViewTest {
    /**
     * Filled by the shared callback below; it isn't cleared between bars.
     */
    private final List<String> heard = new ArrayList<>();
    private final InputBarView.Callback callback = new InputBarView.Callback() {
        @Override public void onSend(String text) { heard.add("send " + text); }
        @Override public void onCancel() { heard.add("cancel"); }
    };

    @Test
    public void theBarSendsTheTextTypedAndCancelsOnBackOrABackgroundTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        InputBarView bar = InputBarView.show(activity, "", callback);
        assertSame(decor, bar.getParent());
        // The tree is read by position: the bar's first child is the input row, holding the field,
        // then the send button, so a layout change breaks these casts.
        ViewGroup input = (ViewGroup) bar.getChildAt(0);
        EditText field = (EditText) input.getChildAt(0);
        TextView send = (TextView) input.getChildAt(1);
        // An empty initial text leaves the hint showing.
        assertEquals("Please enter", field.getHint().toString());

        // An empty field sends nothing; typed text is sent and the bar closes.
        send.performClick();
        // Clicking send on an empty field neither reports nor closes the bar.
        assertEquals(List.of(), heard);
        field.setText("turn on the lamp");
        send.performClick();
        assertEquals(List.of("send turn on the lamp"), heard);
        assertNull(bar.getParent());

        // Back cancels, once.
        InputBarView again = InputBarView.show(activity, "draft", callback);
        // The initial text passed to show prefills the field.
        assertEquals("draft", ((EditText) ((ViewGroup) again.getChildAt(0)).getChildAt(0)).getText().toString());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The second Back reaches a bar that is already removed; the final list shows only one
        // "cancel" for this bar.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(again.getParent());

        // A tap beside the bar cancels too.
        InputBarView third = InputBarView.show(activity, null, callback);
        // The click lands on the bar itself, outside the input row, which counts as a background
        // tap.
        third.performClick();
        assertEquals(List.of("send turn on the lamp", "cancel", "cancel"), heard);
        assertNull(third.getParent());
    }

    @Test
    public void anEdgeToEdgePageStaysEdgeToEdgeOnceTheBarCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes the window edge-to-edge before the bar opens, so the check after Back shows that
        // closing doesn't bring back fitting to system windows.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        InputBarView bar = InputBarView.show(activity, "", callback);
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.getWindow().decorFitsSystemWindows());
    }
}
