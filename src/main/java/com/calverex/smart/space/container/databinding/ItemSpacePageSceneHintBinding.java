/*
 * Binds item_space_page_scene_hint (written from its row holder, as the other space rows' bindings are): one
 * TextView, the root, returned as tvSceneHint as well.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

/**
 * The hint row's only view is its root TextView, held twice: as rootView for getRoot() and as
 * tvSceneHint for the caller. Both names point at one view.
 */
public final class ItemSpacePageSceneHintBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvSceneHint;

    private ItemSpacePageSceneHintBinding(@NonNull TextView rootView, @NonNull TextView tvSceneHint) {
        this.rootView = rootView;
        this.tvSceneHint = tvSceneHint;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpacePageSceneHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent without attaching, so the call returns the row
        // itself. When attachToParent is true, the row is then added as parent's last child.
        View root = inflater.inflate(R.layout.item_space_page_scene_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpacePageSceneHintBinding bind(@NonNull View rootView) {
        // The root of item_space_page_scene_hint must be a TextView. This single cast feeds both
        // fields.
        return new ItemSpacePageSceneHintBinding((TextView) rootView, (TextView) rootView);
    }
}
