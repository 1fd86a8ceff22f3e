/*
 * Stand-in for MagicIndicator's CircleNavigator (JitPack, not served): a row of dots, one per page,
 * the selected one filled; a tapped dot is handed to the click listener.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.IPagerNavigator;

/**
 * Unlike the library's CircleNavigator, this stub ignores onPageScrolled, so the filled dot jumps
 * to the selected page instead of following the scroll.
 */
public class CircleNavigator extends LinearLayout implements IPagerNavigator {
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private int circleCount;
    private int circleColor;
    private int selected;
    private OnCircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        notifyDataSetChanged();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        notifyDataSetChanged();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < circleCount; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(2, circleColor);
            if (i == selected) dot.setColor(circleColor);
            View view = new View(getContext());
            view.setBackground(dot);
            int index = i;
            view.setOnClickListener(v -> {
                if (circleClickListener != null) circleClickListener.onClick(index);
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
    }
}
