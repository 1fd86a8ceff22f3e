/*
 * The tab row over a camera panel's pager: a tab for each page (the adapter's page title), the
 * current page's tab selected (in the selected colour) as the pager turns, and a tab tapped, while the tabs are
 * enabled, turning the pager to its page.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private Integer selectedColor;
    private boolean allCaps = true;
    private boolean viewEnabled = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setAllCaps(allCaps);
            tab.setEnabled(viewEnabled);
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            if (selectedColor != null) {
                tab.setTextColor(i == position ? selectedColor : android.graphics.Color.GRAY);
            }
        }
    }

    /** The colour of the selected tab's title (the others grey). */
    public void setSelectedColor(int color) {
        selectedColor = color;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(tab.isSelected() ? color : android.graphics.Color.GRAY);
        }
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        for (int i = 0; i < tabs.getChildCount(); i++) ((TextView) tabs.getChildAt(i)).setAllCaps(allCaps);
    }

    /** Whether a tapped tab turns the pager. */
    public void setViewEnabled(boolean enabled) {
        viewEnabled = enabled;
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setEnabled(enabled);
    }
}
