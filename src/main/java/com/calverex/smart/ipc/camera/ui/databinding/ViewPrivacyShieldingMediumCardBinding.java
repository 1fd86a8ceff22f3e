/*
 * Same shape as the full privacy shielding card holder but for view_privacy_shielding_medium_card,
 * which has no title field: bind requires only the icon, the left area and its text, and the right
 * area. inflate produces the layout and defers to bind, so every route to a holder passes the same
 * checks and either yields all fields non-null or throws.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.widget.ThingImageView;

public final class ViewPrivacyShieldingMediumCardBinding {
    public final ThingImageView icon;
    /**
     * The root again, cast from the bound view rather than checked by ID.
     */
    public final ConstraintLayout privacyShieldContainer;
    public final LinearLayout privacyShieldLeft;
    public final TextView privacyShieldLeftTxt;
    public final LinearLayout privacyShieldRight;
    private final ConstraintLayout rootView;

    private ViewPrivacyShieldingMediumCardBinding(ConstraintLayout rootView, ThingImageView icon, ConstraintLayout privacyShieldContainer, LinearLayout privacyShieldLeft, TextView privacyShieldLeftTxt, LinearLayout privacyShieldRight) {
        this.rootView = rootView;
        this.icon = icon;
        this.privacyShieldContainer = privacyShieldContainer;
        this.privacyShieldLeft = privacyShieldLeft;
        this.privacyShieldLeftTxt = privacyShieldLeftTxt;
        this.privacyShieldRight = privacyShieldRight;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Four checks in order; the first null leaves id at that child, so if the left text yields
     * null the message names privacy_shield_left_txt and privacy_shield_right is never tried.
     */
    public static ViewPrivacyShieldingMediumCardBinding bind(View rootView) {
        int id = R.id.icon;
        ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            ConstraintLayout privacyShieldContainer = (ConstraintLayout) rootView;
            id = R.id.privacy_shield_left;
            LinearLayout privacyShieldLeft = ViewBindings.findChildViewById(rootView, id);
            if (privacyShieldLeft != null) {
                id = R.id.privacy_shield_left_txt;
                TextView privacyShieldLeftTxt = ViewBindings.findChildViewById(rootView, id);
                if (privacyShieldLeftTxt != null) {
                    id = R.id.privacy_shield_right;
                    LinearLayout privacyShieldRight = ViewBindings.findChildViewById(rootView, id);
                    if (privacyShieldRight != null) {
                        return new ViewPrivacyShieldingMediumCardBinding((ConstraintLayout) rootView, icon, privacyShieldContainer, privacyShieldLeft, privacyShieldLeftTxt, privacyShieldRight);
                    }
                }
            }
        }
        // Throws instead of returning null, so a caller never sees a partly bound holder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewPrivacyShieldingMediumCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewPrivacyShieldingMediumCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater only borrows parent for layout parameters; parent must be non-null when
        // attachToParent is true, as addView is called on it.
        View root = inflater.inflate(R.layout.view_privacy_shielding_medium_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
