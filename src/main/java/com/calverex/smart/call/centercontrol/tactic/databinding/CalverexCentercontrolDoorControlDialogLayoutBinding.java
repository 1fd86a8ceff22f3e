/*
 * Holds typed references to the door-control dialog's lock list and title, with a LinearLayout
 * root. Either inflate overload inflates the layout and delegates to bind, which resolves both
 * children once and throws naming the first missing ID.
 */
package com.calverex.smart.call.centercontrol.tactic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.call.centercontrol.tactic.R;

public final class CalverexCentercontrolDoorControlDialogLayoutBinding {

    /**
     * bind only finds this RecyclerView; no adapter or layout manager is set here, so callers must
     * attach both before it shows items.
     */
    @NonNull
    public final RecyclerView rvLockList;
    @NonNull
    public final TextView tvLockTitle;
    @NonNull
    private final LinearLayout rootView;

    private CalverexCentercontrolDoorControlDialogLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView rvLockList,
            @NonNull TextView tvLockTitle) {
        this.rootView = rootView;
        this.rvLockList = rvLockList;
        this.tvLockTitle = tvLockTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalverexCentercontrolDoorControlDialogLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalverexCentercontrolDoorControlDialogLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters; adding the view is done next and
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.calverex_centercontrol_door_control_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalverexCentercontrolDoorControlDialogLayoutBinding bind(
            @NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // Order decides the report: rv_lock_list is checked before tv_lock_title, so a layout
        // missing both names rv_lock_list, and tv_lock_title is never looked up.
        missingId: {
            id = R.id.rv_lock_list;
            RecyclerView rvLockList = (RecyclerView) rootView.findViewById(id);
            if (rvLockList == null) {
                break missingId;
            }

            id = R.id.tv_lock_title;
            TextView tvLockTitle = (TextView) rootView.findViewById(id);
            if (tvLockTitle == null) {
                break missingId;
            }

            // Only reached with both children found; the root cast follows, so a root other than
            // LinearLayout throws ClassCastException here.
            return new CalverexCentercontrolDoorControlDialogLayoutBinding((LinearLayout) rootView,
                    rvLockList, tvLockTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
