/*
 * Binds one protocol-mode list item: a LinearLayout that is both the root and the root field, with
 * a required icon and a required name text. Callers inflate through either inflate overload or
 * pass an existing item view to bind, and every path ends in bind, which throws a
 * NullPointerException naming the first missing id.
 */
package com.calverex.smart.activator.device.guide.databinding;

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

import com.calverex.smart.activator.device.guide.R;

/**
 * Use = ActivatorItemConfirmProtocolModeBinding.inflate(...)
 * View = activator_item_confirm_protocol_mode.xml
 */
public final class ActivatorItemConfirmProtocolModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    /**
     * The same object as rootView: bind passes the one cast view for both parameters, so root and
     * getRoot() always refer to one view.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvName;

    private ActivatorItemConfirmProtocolModeBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull LinearLayout root,
            @NonNull TextView tvName) {
      this.rootView = rootView;

      this.ivIcon = ivIcon;
      this.root = root;
      this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorItemConfirmProtocolModeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the item view is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorItemConfirmProtocolModeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with false so bind gets the item root, not the parent; when attachToRoot is
        // true, root must be non-null for the addView below.
        View view = inflater.inflate(R.layout.activator_item_confirm_protocol_mode, root, false);

      if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ActivatorItemConfirmProtocolModeBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.ivIcon;
        // The ids here are camel-case, ivIcon and tvName, unlike the snake-case ids used by the
        // other bindings in this package.
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            // the root view itself is also bound as "root"
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName != null) {
                return new ActivatorItemConfirmProtocolModeBinding(root,
                                                           ivIcon,
                                                           root,
                                                           tvName);
            }
        }
        // For example, if ivIcon is found but tvName is not, id is R.id.tvName here.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
