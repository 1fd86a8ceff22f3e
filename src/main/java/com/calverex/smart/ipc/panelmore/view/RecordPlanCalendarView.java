/*
 * The week of the recording timing page: a LinearLayout.
 */
package com.calverex.smart.ipc.panelmore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecordPlanCalendarView extends LinearLayout {
    public RecordPlanCalendarView(Context context) {
        super(context);
    }

    public RecordPlanCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordPlanCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
