/*
 * Binds the views of the activity_panel_image_guide layout to typed fields so callers skip
 * repeated lookups. Callers either inflate the layout, which then hands the new root to bind, or
 * call bind on a root they already hold. bind looks up close, guide_container, pager,
 * pager_container and tabs in that order and builds the instance only when all five are found. The
 * root must be a FrameLayout, and the fields are final, so one instance stays tied to one view
 * tree.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.panel.commons.R;

public final class ActivityPanelImageGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView close;
    @NonNull
    public final ConstraintLayout guideContainer;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final CardView pagerContainer;
    @NonNull
    public final TabLayout tabs;

    private ActivityPanelImageGuideBinding(@NonNull FrameLayout rootView,
                                           @NonNull ImageView close,
                                           @NonNull ConstraintLayout guideContainer,
                                           @NonNull ViewPager2 pager,
                                           @NonNull CardView pagerContainer,
                                           @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.close = close;
        this.guideContainer = guideContainer;
        this.pager = pager;
        this.pagerContainer = pagerContainer;
        this.tabs = tabs;
    }

    @NonNull
    public static ActivityPanelImageGuideBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress, so when a lookup fails the exception
        // below names exactly that view; for example, a missing pager leaves id at R.id.pager.
        int id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(view, id);

        if (close != null) {
            id = R.id.guide_container;
            ConstraintLayout guideContainer = ViewBindings.findChildViewById(view, id);

            if (guideContainer != null) {
                id = R.id.pager;
                ViewPager2 pager = ViewBindings.findChildViewById(view, id);

                if (pager != null) {
                    id = R.id.pager_container;
                    CardView pagerContainer = ViewBindings.findChildViewById(view, id);

                    if (pagerContainer != null) {
                        id = R.id.tabs;
                        TabLayout tabs = ViewBindings.findChildViewById(view, id);

                        if (tabs != null) {
                            // The cast assumes the layout root is a FrameLayout and throws
                            // ClassCastException otherwise.
                            return new ActivityPanelImageGuideBinding((FrameLayout) view, close, guideContainer, pager, pagerContainer, tabs);
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static ActivityPanelImageGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityPanelImageGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is what bind needs, while a non-null parent still supplies layout params;
        // attaching, if requested, happens on the next lines.
        View rootView = inflater.inflate(R.layout.activity_panel_image_guide, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
}
