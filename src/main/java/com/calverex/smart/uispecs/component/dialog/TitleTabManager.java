/*
 * createTitleView builds a row of tabs from count and the pager's adapter titles. It registers a
 * page listener on the pager that restyles the tabs, then runs it once for the current page. The
 * pager is shared with the dialog's paged content, so tab clicks and swipes stay in step. Each
 * call adds one more listener to the pager.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A paged dialog's title: one tab a page, named by the pager's page titles, that turns the pager
 * to its page; the tab of the shown page is bold, and underlined unless the indicator is off.
 */
public class TitleTabManager extends ITitleManager {
    private final ViewPager viewPager;
    /**
     * Sets how many tabs are built, independent of the adapter's page count.
     */
    private final int count;
    private final Typeface typeface;
    private boolean hasIndicator = true;

    public TitleTabManager(Context context, ViewPager viewPager, int count, boolean bold, Typeface typeface) {
        super(null, null);
        this.viewPager = viewPager;
        this.count = count;
        this.typeface = typeface;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    @Override
    public View createTitleView(Context context) {
        LinearLayout tabs = new LinearLayout(context);
        TextView[] views = new TextView[count];
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(context);
            // Titles are read once, here. If the adapter is not set yet, every title is null and
            // the tabs stay blank, so the adapter must be in place before this runs.
            CharSequence title = viewPager.getAdapter() == null ? null : viewPager.getAdapter().getPageTitle(i);
            tab.setText(title);
            tab.setPadding(24, 24, 24, 24);
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Width 0 with weight 1 splits the row equally; with three tabs, each gets a third.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            views[i] = tab;
        }
        ViewPager.OnPageChangeListener selected = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < views.length; i++) {
                    views[i].setTypeface(typeface, i == position ? Typeface.BOLD : Typeface.NORMAL);
                    // Clears the underline first and adds it back only on the selected tab; moving
                    // from page 0 to page 2 strips it from tab 0.
                    int flags = views[i].getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
                    views[i].setPaintFlags(hasIndicator && i == position ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
                }
            }
        };
        viewPager.addOnPageChangeListener(selected);
        // The listener fires only on later page changes, so it is applied once here to style the
        // page already shown.
        selected.onPageSelected(viewPager.getCurrentItem());
        return tabs;
    }
}
