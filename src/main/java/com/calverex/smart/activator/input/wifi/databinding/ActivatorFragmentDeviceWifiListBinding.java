/*
 * Gives typed access to the views of the activator_fragment_device_wifi_list layout. Both inflate
 * overloads build the view tree and hand its root to bind, which looks up seven children by id and
 * passes them, with the root, to the private constructor. Every instance therefore comes from bind
 * and holds only final references, with no other state.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorFragmentDeviceWifiListBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts it to FrameLayout, so a layout
     * with a different root type cannot be bound.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView leftActionIcon;

    @NonNull
    public final ImageView rightActionIcon;

    @NonNull
    public final RecyclerView rvWifiList;

    @NonNull
    public final TextView tvBleConnect;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that an instance exists only after bind has found every child view non-null.
     */
    private ActivatorFragmentDeviceWifiListBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout container, @NonNull ImageView leftActionIcon,
            @NonNull ImageView rightActionIcon, @NonNull RecyclerView rvWifiList,
            @NonNull TextView tvBleConnect, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.leftActionIcon = leftActionIcon;
        this.rightActionIcon = rightActionIcon;
        this.rvWifiList = rvWifiList;
        this.tvBleConnect = tvBleConnect;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
     * one and is not attached anywhere.
     */
    @NonNull
    public static ActivatorFragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and attaches by hand afterwards, so bind receives
     * the layout root rather than the parent; a parent passed without attaching still lets the
     * inflater derive layout params from it.
     */
    @NonNull
    public static ActivatorFragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_fragment_device_wifi_list, parent, false);
        // Precondition: attachToParent true needs a non-null parent, or addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks children up in a fixed order and stops at the first one missing; for example, if
     * tvBleConnect is absent, id still holds R.id.tvBleConnect when the block is left, and
     * rvWifiList is reported as found while tvSubtitle and tvTitle are never searched.
     */
    @NonNull
    public static ActivatorFragmentDeviceWifiListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // Any break out of this labeled block skips the return below and falls through to the
        // error path, with id left on the failed lookup.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.leftActionIcon;
            ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftActionIcon == null) {
                break missingId;
            }

            id = R.id.rightActionIcon;
            ImageView rightActionIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightActionIcon == null) {
                break missingId;
            }

            id = R.id.rvWifiList;
            RecyclerView rvWifiList = ViewBindings.findChildViewById(rootView, id);
            if (rvWifiList == null) {
                break missingId;
            }

            id = R.id.tvBleConnect;
            TextView tvBleConnect = ViewBindings.findChildViewById(rootView, id);
            if (tvBleConnect == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout, even after all
            // seven children were found.
            return new ActivatorFragmentDeviceWifiListBinding((FrameLayout) rootView, container,
                    leftActionIcon, rightActionIcon, rvWifiList, tvBleConnect, tvSubtitle,
                    tvTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a partly bound instance with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
