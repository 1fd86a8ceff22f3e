/*
 * Holds typed references to the views of the QR-code camera no-token layout, either by inflating
 * that layout or by taking a view that already exists. Both inflate overloads end in bind, the one
 * place that looks views up by id and rejects a layout missing a required view. The refresh row
 * and the no-token text are required, but the refresh image is kept even when absent, so callers
 * must null-check ivRefresh before using it.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

/**
 * Use = ActivatorFragmentQrcodeCameraLayoutNotokenBinding.inflate(...)
 * View = activator_fragment_qrcode_camera_layout_notoken.xml
 */
public final class ActivatorFragmentQrcodeCameraLayoutNotokenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Null when the bound view has no descendant with the iv_refresh id; bind never fails because
     * of it.
     */
    @Nullable
    public final ImageView ivRefresh;

    @NonNull
    public final LinearLayout llRefresh;

    @NonNull
    public final TextView tvNoToken;

    private ActivatorFragmentQrcodeCameraLayoutNotokenBinding(
            @NonNull FrameLayout rootView,
            @Nullable ImageView ivRefresh,
            @NonNull LinearLayout llRefresh,
            @NonNull TextView tvNoToken) {
      this.rootView = rootView;

      this.ivRefresh = ivRefresh;
      this.llRefresh = llRefresh;
      this.tvNoToken = tvNoToken;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the view is created with no parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with false keeps the returned view the new layout root; inflating with true
        // would return the parent instead, and bind would then search and cast the parent. When
        // attachToRoot is true, root must be non-null for the addView that follows.
        View view = inflater.inflate(R.layout.activator_fragment_qrcode_camera_layout_notoken, root, false);

      if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding bind(@NonNull View rootView) {
        // ivRefresh is optional in this layout, so it is not checked
        ImageView ivRefresh = ViewBindings.findChildViewById(rootView, R.id.iv_refresh);

        // id of the view being looked up, reported if it is missing
        int id = R.id.ll_refresh;
        // ll_refresh is checked before tv_no_token, and id is reassigned before each lookup, so on
        // failure it names the view that was actually missing.
        LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
        if (llRefresh != null) {
            id = R.id.tv_no_token;
            TextView tvNoToken = ViewBindings.findChildViewById(rootView, id);
            if (tvNoToken != null) {
                // The cast throws ClassCastException if the bound view is not a FrameLayout, so
                // bind only accepts this layout's root type.
                return new ActivatorFragmentQrcodeCameraLayoutNotokenBinding((FrameLayout) rootView,
                                                           ivRefresh,
                                                           llRefresh,
                                                           tvNoToken);
            }
        }
        // For example, if ll_refresh is found but tv_no_token is not, id is R.id.tv_no_token here
        // and the message ends with that id's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
