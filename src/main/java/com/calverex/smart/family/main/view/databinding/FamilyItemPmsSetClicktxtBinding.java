/*
 * Binds a list-row layout that consists of a single AdaptiveItemView. It exposes that view both as
 * the public aiv field and as the root. Both inflate overloads route through bind, so every
 * instance comes from one cast of the inflated root.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

/**
 * View binding for {@code R.layout.family_item_pms_set_clicktxt}.
 */
public final class FamilyItemPmsSetClicktxtBinding {
    /**
     * Holds the same object as rootView.
     */
    @NonNull
    public final AdaptiveItemView aiv;

    private final AdaptiveItemView rootView;

    private FamilyItemPmsSetClicktxtBinding(AdaptiveItemView rootView, AdaptiveItemView aiv) {
        this.rootView = rootView;
        this.aiv = aiv;
    }

    @NonNull
    public static FamilyItemPmsSetClicktxtBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        AdaptiveItemView rootView0 = (AdaptiveItemView) rootView;
        // The root itself is the item view, so aiv and rootView point to one instance. Changes
        // made through either field affect the same view.
        AdaptiveItemView aiv = rootView0;
        return new FamilyItemPmsSetClicktxtBinding(rootView0, aiv);
    }

    @NonNull
    public static FamilyItemPmsSetClicktxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyItemPmsSetClicktxtBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. The view is attached afterwards, so the
        // method returns the row rather than the parent, and attaching with a null parent throws.
        View root = inflater.inflate(R.layout.family_item_pms_set_clicktxt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public AdaptiveItemView getRoot() {
        return rootView;
    }
}
