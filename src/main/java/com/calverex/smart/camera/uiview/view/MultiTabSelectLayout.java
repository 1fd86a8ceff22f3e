/*
 * The multi-camera grid's choice of how many pictures a page shows: a tab for each count the
 * cameras support; the tab chosen is marked and told to the listener, unless the row is disabled.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MultiTabSelectLayout extends LinearLayout {

    public enum ChannelMode {
        CHANNEL_4(4, "2×2"), CHANNEL_9(9, "3×3"), CHANNEL_16(16, "4×4");

        public final int number;
        public final String name;

        ChannelMode(int number, String name) {
            this.number = number;
            this.name = name;
        }

        /** The name of the count, the four-picture one's for an unknown count. */
        public static String getNameByNumber(int number) {
            for (ChannelMode mode : values()) {
                if (mode.number == number) return mode.name;
            }
            return CHANNEL_4.name;
        }
    }

    public interface OnSelectedListener {
        void onSelected(int select);
    }

    private OnSelectedListener mListener;
    private int mSelected;

    public MultiTabSelectLayout(Context context) {
        super(context);
    }

    public MultiTabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enable);
    }

    /** A tab for each count given (its number as text). */
    public void showChannelList(List<String> channels, Context context) {
        removeAllViews();
        if (channels == null) return;
        for (String channel : channels) {
            int number = Integer.parseInt(channel.trim());
            TextView tab = new TextView(context);
            tab.setText(ChannelMode.getNameByNumber(number));
            tab.setTag(number);
            tab.setOnClickListener(v -> {
                if (isEnabled()) setSelectMode(number, true);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectMode(mSelected, false);
    }

    /** Marks the count's tab; the listener hears it when notify is set. */
    public void setSelectMode(int number, boolean notify) {
        mSelected = number;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = Integer.valueOf(number).equals(tab.getTag());
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (notify && mListener != null) mListener.onSelected(number);
    }

    /** Lays the row across a screen of the size given (a pad page's own screen): as wide as it. */
    public void setViewWidthHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) return;
        params.width = width;
        setLayoutParams(params);
    }
}
