/*
 * View binding for the category search activity layout, holding its ConstraintLayout root and the
 * FrameLayout with id search_container. Both inflate overloads end in bind, which looks up the
 * child and builds the binding. Every instance therefore has both fields non-null.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorActivityCategorySearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout searchContainer;

    /**
     * Private, so the static bind method is the only way this class builds an instance.
     */
    private ActivatorActivityCategorySearchBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.searchContainer = frameLayout;
    }

    @NonNull
    public static ActivatorActivityCategorySearchBinding bind(@NonNull View view) {
        // If search_container is missing, the id's resource name goes into the
        // NullPointerException message rather than a null field being stored.
        int id = R.id.search_container;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            // The root is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException here.
            return new ActivatorActivityCategorySearchBinding((ConstraintLayout) view, frameLayout);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivatorActivityCategorySearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivatorActivityCategorySearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so bind always receives the layout's own root, not the
        // parent. The parent is still passed so layout params come from it. When attachToParent is
        // true, viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activator_activity_category_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
