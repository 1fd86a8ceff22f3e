/*
 * A tab strip and a pager are kept on the same page in both directions. A tap on a cell sets the
 * pager's item, and the pager's page change calls back into select, which bolds the chosen title
 * and posts updateIndicator. Only one pager is bound at a time: binding another first removes the
 * listener from whichever was bound, then rebuilds every cell from the new adapter. The indicator
 * is placed by setting its width and left margin from the laid-out cell.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.baseuicomponents.R;

/**
 * A scrolling strip of tabs over a ViewPager or ViewPager2: one cell per page (its title), the
 * current one bold with the indicator under it; a tap shows that page. Each cell can carry a dot.
 */
public class ThingTabs extends FrameLayout {

    /** Indicator under the whole cell, under its text, or none. */
    public static final int INDICATOR_MODE_CELL = 1;
    public static final int INDICATOR_MODE_TEXT = 2;
    public static final int INDICATOR_MODE_NONE = 3;

    private final LinearLayout tabParent;
    private final View indicator;
    /**
     * Any value other than the three modes is treated like INDICATOR_MODE_CELL by updateIndicator.
     */
    private int indicatorMode = INDICATOR_MODE_CELL;
    /**
     * This is the selected index. It may point past the last cell, for example a pager item beyond
     * the cell count, and then the indicator is hidden.
     */
    private int current;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    /**
     * The listener is one kept instance, so the same object can be removed when another pager is
     * bound.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };
    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public ThingTabs(Context context) {
        this(context, null);
    }

    public ThingTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must hold ll_tabParent and v_indicator, and v_indicator's parent must be a
        // LinearLayout, because updateIndicator casts its params to that type.
        LayoutInflater.from(context).inflate(R.layout.thing_tabs, this, true);
        tabParent = findViewById(R.id.ll_tabParent);
        indicator = findViewById(R.id.v_indicator);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        if (viewPager2 != null) viewPager2.unregisterOnPageChangeCallback(pageCallback);
        viewPager = pager;
        viewPager2 = null;
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter, the count is zero and the strip is left empty.
        int count = adapter == null ? 0 : adapter.getCount();
        CharSequence[] titles = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        // The current item is selected directly here, since the listener is added only afterwards.
        buildTabs(titles, pager.getCurrentItem());
        pager.addOnPageChangeListener(pageListener);
    }

    /** A ViewPager2's pages have no titles: its cells are numbered. */
    public void setViewPager(ViewPager2 pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        if (viewPager2 != null) viewPager2.unregisterOnPageChangeCallback(pageCallback);
        viewPager2 = pager;
        viewPager = null;
        // Cells are numbered from 1, so three pages give "1", "2" and "3".
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        CharSequence[] titles = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            titles[i] = String.valueOf(i + 1);
        }
        buildTabs(titles, pager.getCurrentItem());
        pager.registerOnPageChangeCallback(pageCallback);
    }

    public void setIndicatorMode(int mode) {
        indicatorMode = mode;
        updateIndicator();
    }

    /** Hides the cells' own dots (a page's pending-content mark). */
    public void disableTabDot() {
        for (int i = 0; i < tabParent.getChildCount(); i++) {
            // Child 1 of each cell is its dot and child 0 its title, in the order buildTabs adds
            // them.
            View dot = ((ViewGroup) tabParent.getChildAt(i)).getChildAt(1);
            dot.setVisibility(GONE);
        }
    }

    /** Puts the indicator under the current cell again (after the cells were laid out anew). */
    public void updateIndicator() {
        // The indicator is hidden in NONE mode or when current names no cell, as with zero pages.
        if (indicatorMode == INDICATOR_MODE_NONE || current >= tabParent.getChildCount()) {
            indicator.setVisibility(INVISIBLE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        ViewGroup cell = (ViewGroup) tabParent.getChildAt(current);
        View target = indicatorMode == INDICATOR_MODE_TEXT ? cell.getChildAt(0) : cell;
        // The offset is relative to tabParent: the cell's left plus, in TEXT mode, the title's
        // left inside the cell, e.g. 100 + 12 = 112.
        int left = cell.getLeft() + (target == cell ? 0 : target.getLeft());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // Before layout this width is 0, which is why select posts this call instead of running it
        // at once.
        lp.width = target.getWidth();
        lp.leftMargin = left;
        indicator.setLayoutParams(lp);
    }

    private void buildTabs(CharSequence[] titles, int selected) {
        tabParent.removeAllViews();
        // 12dp is the title's side padding; half of it pads the title top and bottom and sizes the
        // square dot.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            FrameLayout cell = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            cell.addView(title);
            View dot = new View(getContext());
            dot.setBackgroundColor(0xFFFF4444);
            dot.setVisibility(GONE);
            // The dot sits at the cell's top end corner, drawn over the title.
            cell.addView(dot, new LayoutParams(padding / 2, padding / 2, Gravity.TOP | Gravity.END));
            final int position = i;
            cell.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else if (viewPager2 != null) {
                    viewPager2.setCurrentItem(position);
                }
                // Selecting here updates the strip at once; the pager's callback for the same
                // position then repeats the same state.
                select(position);
            });
            tabParent.addView(cell);
        }
        // The selected position is not checked against the count, so a value past the end leaves
        // every title normal.
        select(selected);
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabParent.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) tabParent.getChildAt(i)).getChildAt(0);
            title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            title.setSelected(i == position);
        }
        // The placing is posted so that the indicator is measured after the cells are laid out.
        post(this::updateIndicator);
    }
}
