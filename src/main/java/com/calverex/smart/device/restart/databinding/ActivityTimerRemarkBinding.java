/*
 * Holds typed references to the views of the activity_timer_remark layout: a LinearLayout root,
 * the action bar and the RecyclerView rvChooseClockDay. Both inflate overloads end in bind, which
 * resolves the two children and throws NullPointerException naming the first missing one.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;

public final class ActivityTimerRemarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View actionBarLayout;

    /**
     * Only the view is bound here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvChooseClockDay;

    private ActivityTimerRemarkBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
            @NonNull RecyclerView rvChooseClockDay) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rvChooseClockDay = rvChooseClockDay;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimerRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimerRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, contributes layout params only; attaching is done explicitly on
        // the next line, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_timer_remark, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityTimerRemarkBinding bind(@NonNull View rootView) {
        int id;
        View actionBarLayout = ViewBindings.findChildViewById(rootView, id = R.id.action_bar_layout);
        if (actionBarLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // Checked after the action bar, so if both ids are absent the error names
        // action_bar_layout.
        RecyclerView rvChooseClockDay = ViewBindings.findChildViewById(rootView, id = R.id.rv_choose_clock_day);
        if (rvChooseClockDay == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new ActivityTimerRemarkBinding((LinearLayout) rootView, actionBarLayout, rvChooseClockDay);
    }
}
