/*
 * Holds typed references to the icon and label of the door-control button layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and hand it to bind. Bind resolves the
 * two children once by ID and throws if either is absent, so the fields are never null in a
 * returned binding.
 */
package com.calverex.smart.call.centercontrol.tactic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.call.centercontrol.tactic.R;

public final class CalverexCentercontrolCallDoorControlButtonLayoutBinding {

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final LinearLayout rootView;

    private CalverexCentercontrolCallDoorControlButtonLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalverexCentercontrolCallDoorControlButtonLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalverexCentercontrolCallDoorControlButtonLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the parent only supplies layout
        // parameters, and a true flag adds the view next, which requires a non-null parent.
        View root = inflater.inflate(R.layout.calverex_centercontrol_call_door_control_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalverexCentercontrolCallDoorControlButtonLayoutBinding bind(
            @NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out of this block with id still holding the ID just tried; if
        // iv_icon resolves but tv_name does not, id is R.id.tv_name and the exception names
        // tv_name.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a root that is not a
            // LinearLayout throws ClassCastException here.
            return new CalverexCentercontrolCallDoorControlButtonLayoutBinding((LinearLayout) rootView,
                    ivIcon, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
