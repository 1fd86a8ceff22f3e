/*
 * Wraps a room-text row layout for the scene list, rooted in a RelativeLayout. It offers inflate
 * and bind entry points that all end in one null check and cast, and it exposes only the root.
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
 * View binding for {@code R.layout.room_scene_item_room_text}.
 */
public final class RoomSceneItemRoomTextBinding {
    private final RelativeLayout rootView;

    private RoomSceneItemRoomTextBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static RoomSceneItemRoomTextBinding bind(@NonNull View rootView) {
        // Throws on null input. The cast below throws if the root is not a RelativeLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RoomSceneItemRoomTextBinding((RelativeLayout) rootView);
    }

    @NonNull
    public static RoomSceneItemRoomTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomSceneItemRoomTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies the layout params only. The addView call does the attaching, so the
        // binding wraps the row itself, and a null parent with attachToParent set to true throws.
        View root = inflater.inflate(R.layout.room_scene_item_room_text, parent, false);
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
