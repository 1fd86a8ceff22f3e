/*
 * Binds one row of the item_bottom_choose_dialog layout: a LinearLayout root with an ImageView and
 * two TextViews. inflate builds the row and passes its root to bind, which looks up the three
 * children by ID. bind returns the binding only if each child is found, and otherwise throws a
 * NullPointerException with the missing ID's name.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ItemBottomChooseDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    private ItemBottomChooseDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTip,
            @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivTip = ivTip;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and the inflater never attaches here. The value
        // handed to bind is therefore always the row's own root, attached afterwards by addView
        // when requested.
        View root = inflater.inflate(R.layout.item_bottom_choose_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBottomChooseDialogBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order iv_tip, tv_status, tv_title. The first one that is absent ends
        // the block with id still set to it, and the ones after it are not searched.
        missingId: {
            id = R.id.iv_tip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the row's root is not a LinearLayout.
            return new ItemBottomChooseDialogBinding((LinearLayout) rootView, ivTip, tvStatus,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
