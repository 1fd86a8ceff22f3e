/*
 * Binds the activator_dialog_static_ip_connection layout: a LinearLayout root and four TextViews.
 * bind treats the root view itself as llRoot, then breaks out of a labeled block at the first
 * child ID it cannot find. The inflate overloads feed their new tree into bind.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorDialogStaticIpConnectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind casts the root view into this field rather than
     * searching for a child.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWired;

    @NonNull
    public final TextView tvWireless;

    /**
     * Reached only from bind once every lookup has produced a view.
     */
    private ActivatorDialogStaticIpConnectionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llRoot, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
            @NonNull TextView tvWired, @NonNull TextView tvWireless) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
        this.tvWired = tvWired;
        this.tvWireless = tvWireless;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorDialogStaticIpConnectionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorDialogStaticIpConnectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies parent only for layout params and attaches afterwards. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activator_dialog_static_ip_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorDialogStaticIpConnectionBinding bind(@NonNull View rootView) {
        int id;
      missingId: {
        // This cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException, not the missing-view error.
        LinearLayout llRoot = (LinearLayout) rootView;

        // Each lookup stores its ID in id first and breaks on null, so the thrown message names
        // the first missing view among tv_cancel, tv_title, tv_wired, tv_wireless.
        id = R.id.tv_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.tv_wired;
        TextView tvWired = ViewBindings.findChildViewById(rootView, id);
        if (tvWired == null) {
          break missingId;
        }

        id = R.id.tv_wireless;
        TextView tvWireless = ViewBindings.findChildViewById(rootView, id);
        if (tvWireless == null) {
          break missingId;
        }

        return new ActivatorDialogStaticIpConnectionBinding((LinearLayout) rootView, llRoot,
            tvCancel, tvTitle, tvWired, tvWireless);
      }
      // Only a break reaches this line. The message is the fixed prefix joined with the full
      // resource name of the failed ID.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
