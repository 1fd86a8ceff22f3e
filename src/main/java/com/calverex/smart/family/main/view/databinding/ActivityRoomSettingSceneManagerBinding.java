/*
 * Binds the room scene-manager layout, rooted in a LinearLayout, to typed fields for its
 * empty-state image, tip text and container, its swipe-menu list of room scenes, and its toolbar.
 * Instances come only from bind, either directly on an existing tree or through the inflate
 * overloads, which inflate the layout and then call bind. bind resolves the five children in a
 * fixed order and fails fast with the first one it cannot find. All references are final, so one
 * binding stays tied to one inflated tree.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivityRoomSettingSceneManagerBinding implements ViewBinding {

    @NonNull
    public final ImageView imvEmpty;

    @NonNull
    public final TextView noResultTip;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeMenuRecyclerView rcvRoomScene;

    @NonNull
    public final RelativeLayout rlEmptyView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private ActivityRoomSettingSceneManagerBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull SwipeMenuRecyclerView swipeMenuRecyclerView, @NonNull RelativeLayout relativeLayout, @NonNull ThingCommonToolbar thingCommonToolbar) {
        this.rootView = linearLayout;
        this.imvEmpty = imageView;
        this.noResultTip = textView;
        this.rcvRoomScene = swipeMenuRecyclerView;
        this.rlEmptyView = relativeLayout;
        this.toolbar = thingCommonToolbar;
    }

    @NonNull
    public static ActivityRoomSettingSceneManagerBinding bind(@NonNull View view) {
        // Lookups run in the order imvEmpty, noResultTip, rcv_room_scene, rlEmptyView, toolbar,
        // and each success moves id to the next one. If only the toolbar is missing, four lookups
        // succeed, id ends as R.id.toolbar, and the message reports that resource name.
        int id = R.id.imvEmpty;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.noResultTip;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.rcv_room_scene;
                SwipeMenuRecyclerView swipeMenuRecyclerView = ViewBindings.findChildViewById(view, id);
                if (swipeMenuRecyclerView != null) {
                    id = R.id.rlEmptyView;
                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, id);
                    if (relativeLayout != null) {
                        id = R.id.toolbar;
                        ThingCommonToolbar thingCommonToolbar = ViewBindings.findChildViewById(view, id);
                        if (thingCommonToolbar != null) {
                            // Any root other than a LinearLayout makes this cast throw
                            // ClassCastException, even when all five children were found.
                            return new ActivityRoomSettingSceneManagerBinding((LinearLayout) view, imageView, textView, swipeMenuRecyclerView, relativeLayout, thingCommonToolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityRoomSettingSceneManagerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attaching, the returned root is detached, and the caller must add
        // it to a hierarchy.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityRoomSettingSceneManagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.activity_room_setting_scene_manager, viewGroup, false);
        // viewGroup must be non-null whenever attachToParent is true, otherwise addView throws
        // NullPointerException. The view is added only after inflation, which is why inflate is
        // always called with false.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // The return type is narrowed to LinearLayout, so callers need no cast to use
        // layout-specific methods.
        return this.rootView;
    }
}
