/*
 * Stand-in for MagicIndicator's CommonNavigator (JitPack, not served): a row of the adapter's tab
 * titles with its indicator drawn over them; the selected page's title is told it is selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's CommonNavigator, this stub does not scroll horizontally, so titles wider
 * than the strip are clipped and the selected tab is never scrolled into view. onPageScrolled here
 * reaches only the indicator, so titles never get onEnter or onLeave while the pager moves.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(this::notifyDataSetChanged);
        notifyDataSetChanged();
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return (IPagerTitleView) titles.getChildAt(index);
    }

    @Override
    public void notifyDataSetChanged() {
        titles.removeAllViews();
        if (indicator instanceof View) removeView((View) indicator);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(Math.min(selected, Math.max(count - 1, 0)));
    }

    /** The strip is as high as its titles (unless its height is given); the indicator takes that height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            measureChild(titles, widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(titles.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null) return;
        List<PositionData> positions = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View title = titles.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = title.getLeft();
            data.mTop = title.getTop();
            data.mRight = title.getRight();
            data.mBottom = title.getBottom();
            boolean measurable = title instanceof IMeasurablePagerTitleView;
            data.mContentLeft = measurable ? ((IMeasurablePagerTitleView) title).getContentLeft() : data.mLeft;
            data.mContentTop = measurable ? ((IMeasurablePagerTitleView) title).getContentTop() : data.mTop;
            data.mContentRight = measurable ? ((IMeasurablePagerTitleView) title).getContentRight() : data.mRight;
            data.mContentBottom = measurable ? ((IMeasurablePagerTitleView) title).getContentBottom() : data.mBottom;
            positions.add(data);
        }
        indicator.onPositionDataProvide(positions);
        indicator.onPageSelected(selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                getPagerTitleView(i).onSelected(i, count);
            } else {
                getPagerTitleView(i).onDeselected(i, count);
            }
        }
        if (indicator != null) indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}
