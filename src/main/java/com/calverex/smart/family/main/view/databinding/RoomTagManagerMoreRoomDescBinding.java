/*
 * Wraps a room description layout rooted in a LinearLayout and exposes nothing but that root.
 * Inflation goes through bind, which checks for null and casts the view.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.family.main.view.R;

/**
 * View binding for {@code R.layout.room_tag_manager_more_room_desc}.
 */
public final class RoomTagManagerMoreRoomDescBinding {
    private final LinearLayout rootView;

    private RoomTagManagerMoreRoomDescBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static RoomTagManagerMoreRoomDescBinding bind(@NonNull View rootView) {
        // Null throws here. A root that is not a LinearLayout fails with ClassCastException in the
        // cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RoomTagManagerMoreRoomDescBinding((LinearLayout) rootView);
    }

    @NonNull
    public static RoomTagManagerMoreRoomDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomTagManagerMoreRoomDescBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the LinearLayout as the returned root, while still
        // taking its layout params from parent. Attaching afterwards requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.room_tag_manager_more_room_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
