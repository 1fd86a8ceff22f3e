/*
 * Binds the view_privacy_shielding_card layout, rooted at a ConstraintLayout, to final fields for
 * its icon, title, left and right areas and left text. inflate creates the layout and bind checks
 * the required children in order, building the holder only when all are present and throwing
 * otherwise. The root is stored twice, as rootView and privacyShieldContainer.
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

public final class ViewPrivacyShieldingCardBinding {
    public final ThingImageView icon;
    /**
     * Refers to the root itself, set by casting rather than by an ID check.
     */
    public final ConstraintLayout privacyShieldContainer;
    public final LinearLayout privacyShieldLeft;
    public final TextView privacyShieldLeftTxt;
    public final LinearLayout privacyShieldRight;
    public final TextView privacyShieldTitle;
    private final ConstraintLayout rootView;

    private ViewPrivacyShieldingCardBinding(ConstraintLayout rootView, ThingImageView icon, ConstraintLayout privacyShieldContainer, LinearLayout privacyShieldLeft, TextView privacyShieldLeftTxt, LinearLayout privacyShieldRight, TextView privacyShieldTitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.privacyShieldContainer = privacyShieldContainer;
        this.privacyShieldLeft = privacyShieldLeft;
        this.privacyShieldLeftTxt = privacyShieldLeftTxt;
        this.privacyShieldRight = privacyShieldRight;
        this.privacyShieldTitle = privacyShieldTitle;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Order is icon, left, left text, right, title; id is updated before each check, so a failure
     * reports the first child missing. If icon yields null, for example, the message names the
     * icon resource and nothing else is tried. rootView must be a ConstraintLayout or the cast
     * throws ClassCastException.
     */
    public static ViewPrivacyShieldingCardBinding bind(View rootView) {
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
                        id = R.id.privacy_shield_title;
                        TextView privacyShieldTitle = ViewBindings.findChildViewById(rootView, id);
                        if (privacyShieldTitle != null) {
                            return new ViewPrivacyShieldingCardBinding((ConstraintLayout) rootView, icon, privacyShieldContainer, privacyShieldLeft, privacyShieldLeftTxt, privacyShieldRight, privacyShieldTitle);
                        }
                    }
                }
            }
        }
        // The thrown message carries the resource name of id, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewPrivacyShieldingCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewPrivacyShieldingCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only supplies layout parameters; with
        // attachToParent true the root is added below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.view_privacy_shielding_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
