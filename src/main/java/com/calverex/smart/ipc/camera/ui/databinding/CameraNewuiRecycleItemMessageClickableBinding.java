/*
 * Binds the clickable message row layout, keeping its LinearLayout root and four children: a
 * RelativeLayout container and three TextViews for title, subtitle and status. The inflate
 * overloads create the view tree and pass it to bind. bind looks the children up in a fixed order,
 * leaves at the first null and otherwise builds the instance through the private constructor.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemMessageClickableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout menuListLayout;

    @NonNull
    public final TextView menuListSubTitle;

    @NonNull
    public final TextView menuListTitle;

    @NonNull
    public final TextView menuTvStatus;

    /**
     * Private, so every instance has passed bind's null checks for all four children.
     */
    private CameraNewuiRecycleItemMessageClickableBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
            @NonNull TextView menuListTitle, @NonNull TextView menuTvStatus) {
        this.rootView = rootView;
        this.menuListLayout = menuListLayout;
        this.menuListSubTitle = menuListSubTitle;
        this.menuListTitle = menuListTitle;
        this.menuTvStatus = menuTvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraNewuiRecycleItemMessageClickableBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the row is inflated without parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemMessageClickableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater, so bind always gets the row root. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_message_clickable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemMessageClickableBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in the order menu_list_layout, menu_list_sub_title, menu_list_title,
        // menu_tv_status, and id is set before each one. If the first two are found and
        // menu_list_title is absent, the exception names menu_list_title and menu_tv_status is
        // never looked up.
        missingId: {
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

            id = R.id.menu_tv_status;
            TextView menuTvStatus = ViewBindings.findChildViewById(rootView, id);
            if (menuTvStatus == null) {
                break missingId;
            }

            return new CameraNewuiRecycleItemMessageClickableBinding((LinearLayout) rootView, menuListLayout,
                    menuListSubTitle, menuListTitle, menuTvStatus);
        }
        // Reached only by a break. The name comes from the view's resources, so the message shows
        // an id name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
