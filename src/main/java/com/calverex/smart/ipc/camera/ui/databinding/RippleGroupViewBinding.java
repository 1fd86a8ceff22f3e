/*
 * Gives typed access to the ripple_group_view layout: a Monindicator, the image view named normal,
 * three wave image views and the root LinearLayout. bind checks them in the order monidicator,
 * normal, wave1, wave2, wave3 and returns a binding only when all five resolve; otherwise it
 * throws naming the first that did not.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.Monindicator;
import com.calverex.smart.ipc.camera.ui.R;

public final class RippleGroupViewBinding implements ViewBinding {
    /**
     * Declared as Monindicator, so the layout must hold that class under R.id.monidicator or the
     * cast in bind throws ClassCastException.
     */
    public final Monindicator monidicator;
    public final ImageView normal;
    private final LinearLayout rootView;
    public final ImageView wave1;
    public final ImageView wave2;
    public final ImageView wave3;

    private RippleGroupViewBinding(LinearLayout rootView, Monindicator monidicator, ImageView normal, ImageView wave1, ImageView wave2, ImageView wave3) {
        this.rootView = rootView;
        this.monidicator = monidicator;
        this.normal = normal;
        this.wave1 = wave1;
        this.wave2 = wave2;
        this.wave3 = wave3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RippleGroupViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RippleGroupViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so bind receives this layout's root; the later addView
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.ripple_group_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RippleGroupViewBinding bind(View rootView) {
        int id = R.id.monidicator;
        Monindicator monidicator = ViewBindings.findChildViewById(rootView, id);
        if (monidicator != null) {
            id = R.id.normal;
            ImageView normal = ViewBindings.findChildViewById(rootView, id);
            if (normal != null) {
                id = R.id.wave1;
                ImageView wave1 = ViewBindings.findChildViewById(rootView, id);
                if (wave1 != null) {
                    id = R.id.wave2;
                    ImageView wave2 = ViewBindings.findChildViewById(rootView, id);
                    if (wave2 != null) {
                        id = R.id.wave3;
                        ImageView wave3 = ViewBindings.findChildViewById(rootView, id);
                        if (wave3 != null) {
                            // Reached only when all five lookups are non-null; rootView itself
                            // must be a LinearLayout for this cast.
                            return new RippleGroupViewBinding((LinearLayout) rootView, monidicator, normal, wave1, wave2, wave3);
                        }
                    }
                }
            }
        }
        // Example: if wave2 is absent, id holds R.id.wave2 at this point and the message ends in
        // that name, while wave3 was never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
