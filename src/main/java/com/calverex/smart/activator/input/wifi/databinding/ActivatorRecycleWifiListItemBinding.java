/*
 * Gives typed access to the views of the activator_recycle_wifi_list_item layout, whose root is a
 * RelativeLayout. inflate builds the tree and calls bind, which finds four children by id and
 * passes them with the root to the private constructor, or throws a NullPointerException naming
 * the first missing id.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorRecycleWifiListItemBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts it to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconLock;

    @NonNull
    public final ImageView iconWifi;

    @NonNull
    public final TextView tv5gTag;

    @NonNull
    public final TextView tvWifiName;

    /**
     * Private so that instances come only from bind, after all four children were found.
     */
    private ActivatorRecycleWifiListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView iconLock, @NonNull ImageView iconWifi, @NonNull TextView tv5gTag,
            @NonNull TextView tvWifiName) {
        this.rootView = rootView;
        this.iconLock = iconLock;
        this.iconWifi = iconWifi;
        this.tv5gTag = tv5gTag;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorRecycleWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and attaches by hand afterwards, so bind gets the
     * layout root while a given parent still supplies layout params.
     */
    @NonNull
    public static ActivatorRecycleWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_recycle_wifi_list_item, parent, false);
        // Precondition: attachToParent true needs a non-null parent, or addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks children in a fixed order; if tv_5g_tag is missing, id holds R.id.tv_5g_tag when the
     * block is left and tvWifiName is not searched.
     */
    @NonNull
    public static ActivatorRecycleWifiListItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // A break here skips the return and falls to the error path below.
        missingId: {
            id = R.id.iconLock;
            ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
            if (iconLock == null) {
                break missingId;
            }

            id = R.id.iconWifi;
            ImageView iconWifi = ViewBindings.findChildViewById(rootView, id);
            if (iconWifi == null) {
                break missingId;
            }

            id = R.id.tv_5g_tag;
            TextView tv5gTag = ViewBindings.findChildViewById(rootView, id);
            if (tv5gTag == null) {
                break missingId;
            }

            id = R.id.tvWifiName;
            TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout, even when
            // every child was found.
            return new ActivatorRecycleWifiListItemBinding((RelativeLayout) rootView, iconLock,
                    iconWifi, tv5gTag, tvWifiName);
        }
        // The numeric id is turned into its resource name for the message, and the throw prevents
        // a partly bound instance from reaching the caller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
