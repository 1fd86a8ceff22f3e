/*
 * Wraps a room-text list-row layout rooted in a RelativeLayout and exposes only that root.
 * Inflation and binding both end in bind, which checks for null and casts the view.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.family.main.view.R;

/**
 * View binding for {@code R.layout.family_recycle_item_room_text}.
 */
public final class FamilyRecycleItemRoomTextBinding {
    private final RelativeLayout rootView;

    private FamilyRecycleItemRoomTextBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FamilyRecycleItemRoomTextBinding bind(@NonNull View rootView) {
        // Null input throws here. Input that is not a RelativeLayout throws ClassCastException in
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FamilyRecycleItemRoomTextBinding((RelativeLayout) rootView);
    }

    @NonNull
    public static FamilyRecycleItemRoomTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyRecycleItemRoomTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by a separate addView call, so the returned binding always wraps the
        // inflated row. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.family_recycle_item_room_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
