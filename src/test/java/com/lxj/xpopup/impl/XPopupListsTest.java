/*
 * Builds three XPopup views in a bare Robolectric Activity and sets their public fields and
 * listeners before show. It then idles the main looper so each popup attaches and lays out each
 * RecyclerView by hand so its row views exist to click. A shared AtomicReference records each
 * list's reported position and text, and isShow being false afterwards shows the popup closed
 * itself. The score popup is driven through its rating bar and confirm view, and a second test
 * checks that icon resources make each row's image visible.
 */
package com.lxj.xpopup.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.tuya.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's XPopup lists: the bottom list marks the chosen row; in it and in the attached check list a tapped row is reported and the list closes; the rating popup hands its score on. */
@RunWith(RobolectricTestRunner.class)
public class XPopupListsTest {
    @Test
    public void aTappedRowIsReportedAndTheListCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BottomListPopSelected list = new BottomListPopSelected(host);
        list.items = new String[]{"English", "Deutsch"};
        // With a selected icon and selectedPosition 0, the first row is marked: its iv_seleted
        // view is expected to be visible.
        list.selectedIconResId = R.drawable.icon_share_wechat;
        list.selectedPosition = 0;
        AtomicReference<String> picked = new AtomicReference<>();
        // The listener joins position and text with a space, so tapping the second row yields "1
        // Deutsch". The AtomicReference lets the lambda set a value the test then reads.
        list.selectListener = (position, text) -> picked.set(position + " " + text);
        list.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand at 1080 by 1920 makes the RecyclerView create its row
        // views, so getChildAt(1) returns the second row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Deutsch", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_seleted).getVisibility());

        rows.getChildAt(1).performClick();
        assertEquals("1 Deutsch", picked.get());
        // After reporting the tap, the popup has dismissed itself.
        assertFalse(list.isShow());

        // The attached check list reports its tapped row the same way.
        AttachCheckListPopupView checks = new AttachCheckListPopupView(host);
        checks.items = new String[]{"All", "Online"};
        // The same reference is reused, so "1 Online" replacing "1 Deutsch" shows this listener
        // was called.
        checks.selectListener = (position, text) -> picked.set(position + " " + text);
        checks.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = checks.findViewById(R.id.recyclerView);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        options.getChildAt(1).performClick();
        assertEquals("1 Online", picked.get());
        assertFalse(checks.isShow());

        // The rating popup hands the chosen score on when confirmed.
        ScorePopupView score = new ScorePopupView(host);
        score.title = "Rate the recipe";
        AtomicReference<Integer> rated = new AtomicReference<>();
        // Only the first of the three listeners is given, and the other two are null; rated::set
        // receives the confirmed score as an Integer.
        score.setListener(rated::set, null, null);
        score.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rate the recipe", score.titleView.getText().toString());
        // A rating of 4 set on the bar arrives as Integer 4 once confirm is clicked.
        score.ratingBar.setRating(4);
        score.confirmView.performClick();
        assertEquals(Integer.valueOf(4), rated.get());
        assertFalse(score.isShow());
    }

    @Test
    public void rowsWithResourceIconsShowThem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BottomListPopSelected list = new BottomListPopSelected(host);
        list.items = new String[]{"English", "Deutsch"};
        // With iconResIds given and no selected position, each row's iv_image view is expected to
        // be visible.
        list.iconResIds = new int[]{R.drawable.icon_share_wechat, R.drawable.icon_share_wechat};
        list.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_image).getVisibility());
    }
}
