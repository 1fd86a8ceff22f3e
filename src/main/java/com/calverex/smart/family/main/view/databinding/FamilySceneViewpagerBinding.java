/*
 * Binds a layout that is a single ScrollViewPager and exposes it as both vp and the root. Each
 * inflate overload ends in bind, which checks for null and casts the root.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

/**
 * View binding for {@code R.layout.family_scene_viewpager}.
 */
public final class FamilySceneViewpagerBinding {
    /**
     * Holds the same pager instance as rootView.
     */
    @NonNull
    public final ScrollViewPager vp;

    private final ScrollViewPager rootView;

    private FamilySceneViewpagerBinding(ScrollViewPager rootView, ScrollViewPager vp) {
        this.rootView = rootView;
        this.vp = vp;
    }

    @NonNull
    public static FamilySceneViewpagerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ScrollViewPager rootView0 = (ScrollViewPager) rootView;
        // The pager is the layout root, so one cast serves both fields. A root of any other type
        // throws ClassCastException here.
        ScrollViewPager vp = rootView0;
        return new FamilySceneViewpagerBinding(rootView0, vp);
    }

    @NonNull
    public static FamilySceneViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilySceneViewpagerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the returned view is always the pager. The
        // explicit addView then attaches it, which requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.family_scene_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ScrollViewPager getRoot() {
        return rootView;
    }
}
