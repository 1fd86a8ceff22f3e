/*
 * Holds typed references to one door-control item: the door name and its open and close text
 * views, under a ConstraintLayout root. Each item inflates through one of the inflate overloads,
 * and bind resolves the three children once. Bind throws with the first missing ID, so a returned
 * binding has every field set.
 */
package com.calverex.smart.call.centercontrol.tactic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.call.centercontrol.tactic.R;

public final class CalverexCentercontrolDoorControlItemLayoutBinding {

    /**
     * All three children are TextViews, so bind's casts cannot notice the IDs of tvClose,
     * tvDoorName and tvOpen being swapped in the layout.
     */
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvDoorName;
    @NonNull
    public final TextView tvOpen;
    @NonNull
    private final ConstraintLayout rootView;

    private CalverexCentercontrolDoorControlItemLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView tvClose,
            @NonNull TextView tvDoorName,
            @NonNull TextView tvOpen) {
        this.rootView = rootView;
        this.tvClose = tvClose;
        this.tvDoorName = tvDoorName;
        this.tvOpen = tvOpen;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalverexCentercontrolDoorControlItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalverexCentercontrolDoorControlItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attachToParent true the view is added next, so the
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.calverex_centercontrol_door_control_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalverexCentercontrolDoorControlItemLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // Lookups go tv_close, tv_door_name, tv_open; if only tv_open is absent, the first two
        // succeed, id ends as R.id.tv_open, and the message names tv_open.
        missingId: {
            id = R.id.tv_close;
            TextView tvClose = (TextView) rootView.findViewById(id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_door_name;
            TextView tvDoorName = (TextView) rootView.findViewById(id);
            if (tvDoorName == null) {
                break missingId;
            }

            id = R.id.tv_open;
            TextView tvOpen = (TextView) rootView.findViewById(id);
            if (tvOpen == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all three children resolve, so a root of
            // another type throws ClassCastException here.
            return new CalverexCentercontrolDoorControlItemLayoutBinding((ConstraintLayout) rootView,
                    tvClose, tvDoorName, tvOpen);
        }
        // getResourceName yields the package:id/entry name for the message, and throws
        // Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
