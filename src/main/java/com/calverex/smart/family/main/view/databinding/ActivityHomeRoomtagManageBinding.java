/*
 * Wraps the room-tag management screen layout, whose root is a FrameLayout. The single-argument
 * inflate delegates with no parent and no attaching, and every path finishes in bind, which only
 * casts and stores the root.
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
 * View binding for {@code R.layout.activity_home_roomtag_manage}.
 */
public final class ActivityHomeRoomtagManageBinding {
    private final FrameLayout rootView;

    private ActivityHomeRoomtagManageBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityHomeRoomtagManageBinding bind(@NonNull View rootView) {
        // Null is rejected with an explicit exception. A root of any type other than FrameLayout
        // fails in the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityHomeRoomtagManageBinding((FrameLayout) rootView);
    }

    @NonNull
    public static ActivityHomeRoomtagManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeRoomtagManageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root. The separate
        // addView call then attaches it, which throws if attachToParent is true while parent is
        // null.
        View root = inflater.inflate(R.layout.activity_home_roomtag_manage, parent, false);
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
