/*
 * Binds the dialog_wifi_center_display layout, a LinearLayout root holding a close container, a
 * RecyclerView, a ThingCommonButton and two TextViews. Inflation produces the root, and bind
 * resolves the five children by ID in order. The result is either a binding whose fields are all
 * non-null or a NullPointerException naming the first ID that was absent.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class DialogWifiCenterDisplayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llClose;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * Typed as ThingCommonButton rather than TextView, so if the view with ID tvCancel is of
     * another class, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ThingCommonButton tvCancel;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvShowWifiTips;

    private DialogWifiCenterDisplayBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llClose, @NonNull RecyclerView recyclerview,
            @NonNull ThingCommonButton tvCancel, @NonNull TextView tvContinue,
            @NonNull TextView tvShowWifiTips) {
        this.rootView = rootView;
        this.llClose = llClose;
        this.recyclerview = recyclerview;
        this.tvCancel = tvCancel;
        this.tvContinue = tvContinue;
        this.tvShowWifiTips = tvShowWifiTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWifiCenterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWifiCenterDisplayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot false gives the root its layout params but
        // keeps the return value the layout's root; addView then attaches it if asked.
        View root = inflater.inflate(R.layout.dialog_wifi_center_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWifiCenterDisplayBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks to the code after this block with id still holding that
        // lookup's ID. Lookups after the failure are skipped, so only the first absent view is
        // reported.
        missingId: {
            id = R.id.llClose;
            LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            ThingCommonButton tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvContinue;
            TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_show_wifi_tips;
            TextView tvShowWifiTips = ViewBindings.findChildViewById(rootView, id);
            if (tvShowWifiTips == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogWifiCenterDisplayBinding((LinearLayout) rootView, llClose,
                    recyclerview, tvCancel, tvContinue, tvShowWifiTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
