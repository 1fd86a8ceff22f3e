/*
 * Holds typed references to the views of the activity_device_timer_restart layout: a LinearLayout
 * root, the action bar, the npHour, npMinute and npMeridiem NumberPickers with their rlNp
 * container, the rlTimerSwitch row with its SwitchButton, an AdaptiveItemView tvRemark, two
 * TextViews and the plain views vLineUp and vLineDown. Inflating goes through the inflate
 * overloads into bind, which resolves all twelve child views in a fixed order and aborts on the
 * first one missing. Fields are final and set once by the private constructor, so a binding always
 * reflects the root it was bound to.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class ActivityDeviceTimerRestartBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view object bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View actionBarLayout;

    /**
     * The three pickers are bound separately; nothing in this class links their values, so
     * combining hour, minute and meridiem into a time is left to whoever reads them.
     */
    @NonNull
    public final NumberPicker npHour;

    @NonNull
    public final NumberPicker npMeridiem;

    @NonNull
    public final NumberPicker npMinute;

    @NonNull
    public final RelativeLayout rlNp;

    @NonNull
    public final RelativeLayout rlTimerSwitch;

    @NonNull
    public final SwitchButton timerSwitch;

    @NonNull
    public final AdaptiveItemView tvRemark;

    @NonNull
    public final TextView tvSwitchTimer;

    @NonNull
    public final TextView tvTimerSelectTitle;

    @NonNull
    public final View vLineDown;

    @NonNull
    public final View vLineUp;

    /**
     * Private so that instances come only from bind, which checks every argument for null before
     * construction.
     */
    private ActivityDeviceTimerRestartBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
            @NonNull NumberPicker npHour, @NonNull NumberPicker npMeridiem, @NonNull NumberPicker npMinute,
            @NonNull RelativeLayout rlNp, @NonNull RelativeLayout rlTimerSwitch, @NonNull SwitchButton timerSwitch,
            @NonNull AdaptiveItemView tvRemark, @NonNull TextView tvSwitchTimer, @NonNull TextView tvTimerSelectTitle,
            @NonNull View vLineDown, @NonNull View vLineUp) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.npHour = npHour;
        this.npMeridiem = npMeridiem;
        this.npMinute = npMinute;
        this.rlNp = rlNp;
        this.rlTimerSwitch = rlTimerSwitch;
        this.timerSwitch = timerSwitch;
        this.tvRemark = tvRemark;
        this.tvSwitchTimer = tvSwitchTimer;
        this.tvTimerSelectTitle = tvTimerSelectTitle;
        this.vLineDown = vLineDown;
        this.vLineUp = vLineUp;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, leaving the root detached and without parent-derived layout params.
     */
    @NonNull
    public static ActivityDeviceTimerRestartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceTimerRestartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true; the parent here only shapes
        // layout params, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_device_timer_restart, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceTimerRestartBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails the message resolves the
        // resource name of exactly that id.
        int id;
        // Lookups run in declaration order and the first missing id stops binding; later ids are
        // never checked in that call.
        View actionBarLayout = ViewBindings.findChildViewById(rootView, id = R.id.action_bar_layout);
        if (actionBarLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        NumberPicker npHour = ViewBindings.findChildViewById(rootView, id = R.id.np_hour);
        if (npHour == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        NumberPicker npMeridiem = ViewBindings.findChildViewById(rootView, id = R.id.np_meridiem);
        if (npMeridiem == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        NumberPicker npMinute = ViewBindings.findChildViewById(rootView, id = R.id.np_minute);
        if (npMinute == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        RelativeLayout rlNp = ViewBindings.findChildViewById(rootView, id = R.id.rlNp);
        if (rlNp == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        RelativeLayout rlTimerSwitch = ViewBindings.findChildViewById(rootView, id = R.id.rlTimerSwitch);
        if (rlTimerSwitch == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // findChildViewById returns the requested type unchecked, so a view of the wrong class
        // under this id surfaces as ClassCastException at this assignment, not as the missing-view
        // error.
        SwitchButton timerSwitch = ViewBindings.findChildViewById(rootView, id = R.id.timer_switch);
        if (timerSwitch == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        AdaptiveItemView tvRemark = ViewBindings.findChildViewById(rootView, id = R.id.tvRemark);
        if (tvRemark == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        TextView tvSwitchTimer = ViewBindings.findChildViewById(rootView, id = R.id.tv_switch_timer);
        if (tvSwitchTimer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        TextView tvTimerSelectTitle = ViewBindings.findChildViewById(rootView, id = R.id.tvTimerSelectTitle);
        if (tvTimerSelectTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        View vLineDown = ViewBindings.findChildViewById(rootView, id = R.id.v_line_down);
        if (vLineDown == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        View vLineUp = ViewBindings.findChildViewById(rootView, id = R.id.v_line_up);
        if (vLineUp == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The root is cast to LinearLayout; a layout whose top-level view is another type fails
        // here even though all children were found.
        return new ActivityDeviceTimerRestartBinding((LinearLayout) rootView, actionBarLayout, npHour, npMeridiem, npMinute, rlNp, rlTimerSwitch, timerSwitch, tvRemark, tvSwitchTimer, tvTimerSelectTitle, vLineDown, vLineUp);
    }
}
