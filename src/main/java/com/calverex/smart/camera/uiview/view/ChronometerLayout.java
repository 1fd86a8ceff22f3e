/*
 * The recording timer of a camera page (chronometer_view): shown and counting from zero while a
 * recording runs, stopped and hidden after it.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

public class ChronometerLayout extends LinearLayout {
    /**
     * The timer inside chronometer_view. It is found only after inflation, so the constructor's
     * order matters.
     */
    private final ThingChronometer mTimer;

    public ChronometerLayout(Context context) {
        this(context, null);
    }

    public ChronometerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChronometerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true puts the inflated views under this layout, so findViewById on the next
        // line can reach the timer.
        LayoutInflater.from(context).inflate(R.layout.chronometer_view, this, true);
        mTimer = findViewById(R.id.camera_record_timer);
    }

    public void startRecordRefresh(Context context) {
        setVisibility(VISIBLE);
        // Sets the base to now, so each recording counts from zero instead of continuing from a
        // previous run.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.start();
    }

    public void stopRecordRefresh() {
        // Stops the count before hiding, so the timer does not keep ticking while the view is
        // gone.
        mTimer.stop();
        setVisibility(GONE);
    }
}
