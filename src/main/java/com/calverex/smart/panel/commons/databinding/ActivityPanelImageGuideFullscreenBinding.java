/*
 * Binds the views of the activity_panel_image_guide_fullscreen layout to typed fields. inflate
 * loads the layout and passes its root to bind, which looks up close, guide_container, pager and
 * tabs in that order and constructs the binding only if every lookup succeeds. Unlike the
 * non-fullscreen image guide, there is no pager_container field. getRoot and getRootView return
 * the same FrameLayout, held for the lifetime of the instance.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.panel.commons.R;

public final class ActivityPanelImageGuideFullscreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ConstraintLayout guideContainer;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    private ActivityPanelImageGuideFullscreenBinding(@NonNull FrameLayout rootView,
                                                     @NonNull ImageView close,
                                                     @NonNull ConstraintLayout guideContainer,
                                                     @NonNull ViewPager2 pager,
                                                     @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.close = close;
        this.guideContainer = guideContainer;
        this.pager = pager;
        this.tabs = tabs;
    }

    @NonNull
    public static ActivityPanelImageGuideFullscreenBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so after a failed lookup it still names the missing
        // view for the exception message.
        int id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(view, id);
        if (close != null) {
            id = R.id.guide_container;
            ConstraintLayout guideContainer = ViewBindings.findChildViewById(view, id);
            if (guideContainer != null) {
                id = R.id.pager;
                ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                if (pager != null) {
                    id = R.id.tabs;
                    TabLayout tabs = ViewBindings.findChildViewById(view, id);
                    if (tabs != null) {
                        // Reached only after all four lookups succeed; the cast requires the
                        // layout root to be a FrameLayout.
                        return new ActivityPanelImageGuideFullscreenBinding((FrameLayout) view, close, guideContainer, pager, tabs);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityPanelImageGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityPanelImageGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent,
                                                                   boolean attachToParent) {
        // Passing false keeps inflate returning the inflated root itself; attaching separately
        // below lets bind always receive that root.
        View fragmentRoot = inflater.inflate(R.layout.activity_panel_image_guide_fullscreen, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so callers asking to attach must pass a
            // parent.
            parent.addView(fragmentRoot);
        }

        return bind(fragmentRoot);
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
}
