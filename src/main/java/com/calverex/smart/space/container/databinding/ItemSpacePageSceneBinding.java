/*
 * Binds item_space_page_scene (written from its row holder, as the other space rows' bindings are): one
 * TextView, the root, returned as tvSceneName as well.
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
 * Holds a scene row whose only view is its root TextView. rootView and tvSceneName refer to that
 * one object, so text set through tvSceneName is what getRoot() shows.
 */
public final class ItemSpacePageSceneBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvSceneName;

    private ItemSpacePageSceneBinding(@NonNull TextView rootView, @NonNull TextView tvSceneName) {
        this.rootView = rootView;
        this.tvSceneName = tvSceneName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpacePageSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout params, and it
        // returns the row rather than parent. bind needs that row to make its cast.
        View root = inflater.inflate(R.layout.item_space_page_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpacePageSceneBinding bind(@NonNull View rootView) {
        // Both fields receive the same root cast to TextView. A root of any other type throws a
        // ClassCastException here.
        return new ItemSpacePageSceneBinding((TextView) rootView, (TextView) rootView);
    }
}
