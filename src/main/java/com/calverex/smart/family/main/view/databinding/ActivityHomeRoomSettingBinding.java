/*
 * Holds an inflated room-setting screen layout whose root is a FrameLayout. Both inflate overloads
 * end in bind, which casts the root and wraps it, and only the root view is exposed.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.family.main.view.R;

/**
 * View binding for {@code R.layout.activity_home_room_setting}.
 */
public final class ActivityHomeRoomSettingBinding {
    private final FrameLayout rootView;

    private ActivityHomeRoomSettingBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityHomeRoomSettingBinding bind(@NonNull View rootView) {
        // Throws on null even though the parameter is annotated. A root that is not a FrameLayout
        // fails with ClassCastException in the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityHomeRoomSettingBinding((FrameLayout) rootView);
    }

    @NonNull
    public static ActivityHomeRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeRoomSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the root gets matching layout params, but never attaches here, so the
        // inflated view is returned rather than the parent. Attaching therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_home_room_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
