/*
 * Binds the dialog_choose_gateway layout, whose root is a RelativeLayout, and exposes a CardView,
 * a RecyclerView, two TextViews and a plain View as final fields. inflate creates the view tree
 * and hands its root to bind. bind checks the five children in a fixed order and either returns a
 * complete binding or throws a NullPointerException naming the first ID it could not find.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogChooseGatewayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cdShow;

    @NonNull
    public final RecyclerView rvGatewayList;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Typed only as View, so callers get no subclass methods for it. It is still required, and a
     * missing v_line2 makes bind fail.
     */
    @NonNull
    public final View vLine2;

    /**
     * Only bind calls this, after confirming that every child is present, which is what backs the
     * NonNull annotations.
     */
    private DialogChooseGatewayBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdShow,
            @NonNull RecyclerView rvGatewayList, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull View vLine2) {
        this.rootView = rootView;
        this.cdShow = cdShow;
        this.rvGatewayList = rvGatewayList;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.vLine2 = vLine2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching is requested, because the inflater
        // would otherwise return the parent. The later addView does the attaching, which keeps
        // root pointing at the inflated layout.
        View root = inflater.inflate(R.layout.dialog_choose_gateway, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChooseGatewayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cd_show;
            CardView cdShow = ViewBindings.findChildViewById(rootView, id);
            if (cdShow == null) {
                break missingId;
            }

            id = R.id.rv_gateway_list;
            RecyclerView rvGatewayList = ViewBindings.findChildViewById(rootView, id);
            if (rvGatewayList == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.v_line2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            return new DialogChooseGatewayBinding((RelativeLayout) rootView, cdShow, rvGatewayList, tvCancel, tvConfirm, vLine2);
        }
        // Reached only through a break; converts the failed numeric ID into its resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
