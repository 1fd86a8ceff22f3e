/*
 * The head of the message center's calendar: cancel, the month shown (its year and month, the
 * month counted from 0) and confirm, each telling the listener when tapped.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.Locale;

/**
 * A horizontal LinearLayout of three TextViews built in code rather than from a layout file:
 * cancel, the month title and confirm, in that order.
 */
public class ThingSmartCalendarHeaderView extends LinearLayout {

    public interface OnHeaderActionListener {
        void onCancelClicked();

        void onConfirmClicked();

        void onTitleClicked();
    }

    private final TextView mMonth;
    /**
     * This may stay null, since it is set after construction; each tap checks it first, so a tap
     * before a listener is set does nothing.
     */
    private OnHeaderActionListener mListener;

    public ThingSmartCalendarHeaderView(Context context) {
        this(context, null);
    }

    public ThingSmartCalendarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.thing_cancel);
        cancel.setOnClickListener(v -> {
            if (mListener != null) mListener.onCancelClicked();
        });
        mMonth = new TextView(context);
        mMonth.setGravity(Gravity.CENTER);
        mMonth.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClicked();
        });
        TextView confirm = new TextView(context);
        confirm.setText(R.string.thing_confirm);
        confirm.setOnClickListener(v -> {
            if (mListener != null) mListener.onConfirmClicked();
        });
        addView(cancel);
        // Width 0 with weight 1 lets the month title take all the width that cancel and confirm
        // leave, so those two sit at the ends and the title is centred between them.
        addView(mMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(confirm);
    }

    public void setCurrentMonth(int year, int month) {
        // The month arrives counted from 0, hence the +1: month 0 shows as 01 and month 11 as 12,
        // padded to two digits. Locale.US keeps the digits ASCII whatever the phone's language.
        mMonth.setText(String.format(Locale.US, "%d-%02d", year, month + 1));
    }

    public void setOnHeaderActionListener(OnHeaderActionListener listener) {
        mListener = listener;
    }
}
