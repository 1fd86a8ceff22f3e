/*
 * Holds typed references to the six child views of the clickable title-and-tip row layout, next to
 * its LinearLayout root. The inflate overloads build the view tree and pass it to bind. bind looks
 * up each child id in a fixed order, stops at the first null and otherwise calls the private
 * constructor. Callers that already have the inflated view can call bind directly.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemClickableTitleAndTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as AppCompatImageView, so bind casts the lookup result to it. A plain ImageView under
     * img_item would fail with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView imgItem;

    @NonNull
    public final TextView itemListTip;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RelativeLayout menuListLayout;

    @NonNull
    public final TextView menuListSubTitle;

    @NonNull
    public final TextView menuListTitle;

    /**
     * Reached only from bind, after every argument has passed its null check.
     */
    private CameraNewuiRecycleItemClickableTitleAndTipBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imgItem, @NonNull TextView itemListTip, @NonNull LinearLayout llTitle,
            @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
            @NonNull TextView menuListTitle) {
        this.rootView = rootView;
        this.imgItem = imgItem;
        this.itemListTip = itemListTip;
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
    public static CameraNewuiRecycleItemClickableTitleAndTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached row: there is no parent, so no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemClickableTitleAndTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so bind always receives the row root rather than the
        // parent. When attachment is asked for, it happens through addView. A true attachToParent
        // with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemClickableTitleAndTipBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves the first missing id in place. If
        // img_item exists but item_list_tip does not, the exception names item_list_tip.
        missingId: {
            id = R.id.img_item;
            AppCompatImageView imgItem = ViewBindings.findChildViewById(rootView, id);
            if (imgItem == null) {
                break missingId;
            }

            id = R.id.item_list_tip;
            TextView itemListTip = ViewBindings.findChildViewById(rootView, id);
            if (itemListTip == null) {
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

            // The root cast to LinearLayout fails with ClassCastException if bind is handed a view
            // of another type.
            return new CameraNewuiRecycleItemClickableTitleAndTipBinding((LinearLayout) rootView, imgItem,
                    itemListTip, llTitle, menuListLayout, menuListSubTitle, menuListTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
