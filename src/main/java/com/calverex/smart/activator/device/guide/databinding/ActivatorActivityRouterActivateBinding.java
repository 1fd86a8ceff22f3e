/*
 * Binds the router-activate layout, a LinearLayout root whose only looked-up child is a toolbar.
 * inflate creates the views and passes the root to bind, which requires the toolbar ID and throws
 * a NullPointerException naming it when it is absent.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorActivityRouterActivateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private ActivatorActivityRouterActivateBinding(@NonNull LinearLayout rootView,
            @NonNull ThingCommonToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityRouterActivateBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root has no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityRouterActivateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root, which
        // bind needs; attaching is done separately below.
        View root = inflater.inflate(R.layout.activator_activity_router_activate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityRouterActivateBinding bind(@NonNull View rootView) {
        // Looks up the required child; a missing ID is reported below.
        int id;
        missingId: {
            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            // With a single lookup, a break here is the only way to reach the error path.
            if (toolbar == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other root type throws a
            // ClassCastException.
            return new ActivatorActivityRouterActivateBinding((LinearLayout) rootView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
