/*
 * Shows the leading-slot guide through GZLLeadingSlotGuide.tryShow on a debug setting page,
 * anchored to a 40 by 40 view added to the page's content. tryShow returns the MiniAppPopArrow it
 * shows, or null when it shows nothing. A tap on the guide closes it and runs the dismissal
 * callback once. After that dismissal is kept, a second tryShow with the same arguments returns
 * null.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.widget.MiniAppPopArrow;
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import standin.OpenPages;

/** The capsule's leading-slot guide: shown under its anchor once per user; its dismissal is kept. */
@RunWith(RobolectricTestRunner.class)
public class GZLLeadingSlotGuideTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @Test
    public void theGuideShowsOnceAndItsDismissalIsKept() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter()).build());
        // GZLDebugSettingActivity serves only as a host page that has a content view.
        Activity page = Robolectric.buildActivity(GZLDebugSettingActivity.class).setup().get();
        View anchor = new View(page);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(anchor, 40, 40);
        // A one-element array lets the lambdas count dismissals, because a plain local int could
        // not be changed inside them.
        int[] dismissed = {0};

        // The dismissal callback is a Kotlin function, so when called from Java it must return
        // Unit.INSTANCE.
        MiniAppPopArrow guide = GZLLeadingSlotGuide.Companion.tryShow(page, anchor, null, "Brand services",
                () -> { dismissed[0]++; return Unit.INSTANCE; });
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        // The guide's title view must show exactly the text passed to tryShow.
        TextView title = guide.getContentView().findViewById(R.id.gzl_leading_guide_title);
        assertEquals("Brand services", title.getText().toString());

        // A tap on the guide closes it.
        ((View) title.getParent()).performClick();
        assertFalse(guide.isShowing());
        // The callback ran once for the tap.
        assertEquals(1, dismissed[0]);
        // Because the dismissal was kept, the next tryShow returns null and shows nothing.
        assertNull(GZLLeadingSlotGuide.Companion.tryShow(page, anchor, null, "Brand services",
                () -> { dismissed[0]++; return Unit.INSTANCE; }));
    }
}
