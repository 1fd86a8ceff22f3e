/*
 * Wraps the inflated clickable title-and-icon row layout and keeps direct references to its seven
 * child views, so callers do not need repeated lookups. Either inflate overload creates the view
 * tree and hands it to bind. bind finds every child by id, null-checks each one in a fixed order
 * and builds the instance through the private constructor. bind can also be called on a view that
 * was inflated elsewhere. The object holds only these final references, so one instance per
 * inflated row is enough.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding implements ViewBinding {
    /**
     * The layout root. bind casts the passed view to LinearLayout, so a root of another type fails
     * with ClassCastException before the constructor runs.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemListTip;

    @NonNull
    public final ImageView ivCameraItemIcon;

    /**
     * Typed as plain View rather than a subclass, so bind takes the lookup result without a cast.
     */
    @NonNull
    public final View ivCameraItemRedDot;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RelativeLayout menuListLayout;

    @NonNull
    public final TextView menuListSubTitle;

    @NonNull
    public final TextView menuListTitle;

    private CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemListTip, @NonNull ImageView ivCameraItemIcon, @NonNull View ivCameraItemRedDot,
            @NonNull LinearLayout llTitle, @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
            @NonNull TextView menuListTitle) {
        this.rootView = rootView;
        this.itemListTip = itemListTip;
        this.ivCameraItemIcon = ivCameraItemIcon;
        this.ivCameraItemRedDot = ivCameraItemRedDot;
        this.llTitle = llTitle;
        this.menuListLayout = menuListLayout;
        this.menuListSubTitle = menuListSubTitle;
        this.menuListTitle = menuListTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand below. With a non-null parent,
        // the inflater still uses it to build layout params. If attachToParent is true and parent
        // is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_icon_with_red_dot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it still holds the id of the first
        // missing view. For example, if item_list_tip is found but iv_camera_item_icon is not, the
        // message names iv_camera_item_icon and no later ids are checked.
        missingId: {
            id = R.id.item_list_tip;
            TextView itemListTip = ViewBindings.findChildViewById(rootView, id);
            if (itemListTip == null) {
                break missingId;
            }

            id = R.id.iv_camera_item_icon;
            ImageView ivCameraItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraItemIcon == null) {
                break missingId;
            }

            id = R.id.iv_camera_item_red_dot;
            View ivCameraItemRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraItemRedDot == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.menu_list_layout;
            RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuListLayout == null) {
                break missingId;
            }

            id = R.id.menu_list_sub_title;
            TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuListSubTitle == null) {
                break missingId;
            }

            id = R.id.menu_list_title;
            TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuListTitle == null) {
                break missingId;
            }

            return new CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding((LinearLayout) rootView,
                    itemListTip, ivCameraItemIcon, ivCameraItemRedDot, llTitle, menuListLayout, menuListSubTitle,
                    menuListTitle);
        }
        // Reached only through a break out of the block above. It turns the numeric id into its
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
