/*
 * Holds typed references to the icon and label of the round call-button layout, with a
 * LinearLayout root. Inflating through either overload or binding an existing view both finish in
 * bind. Bind looks the children up once and throws instead of returning a binding with a missing
 * view.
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

public final class CalverexCentercontrolCallRoundButtonLayoutBinding {

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final LinearLayout rootView;

    private CalverexCentercontrolCallRoundButtonLayoutBinding(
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
    public static CalverexCentercontrolCallRoundButtonLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to build layout parameters from, so the
        // root's own layout_ attributes are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalverexCentercontrolCallRoundButtonLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; a true attachToParent triggers addView next, so
        // it must come with a non-null parent.
        View root = inflater.inflate(R.layout.calverex_centercontrol_call_round_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalverexCentercontrolCallRoundButtonLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // iv_icon is tried first, so if both children are absent the exception names iv_icon;
        // tv_name is reported only when iv_icon resolves.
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

            // The LinearLayout cast comes after both lookups, so a wrong root type surfaces as
            // ClassCastException, not a missing-ID message.
            return new CalverexCentercontrolCallRoundButtonLayoutBinding((LinearLayout) rootView,
                    ivIcon, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
