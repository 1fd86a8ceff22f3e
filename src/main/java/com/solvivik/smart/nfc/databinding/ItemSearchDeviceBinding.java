/*
 * Wraps the item_search_device row layout, which both device list adapters use, exposing its
 * LinearLayout root, device image, selection mark and title. inflate always inflates unattached
 * and then optionally adds the root to the parent. bind resolves the three views by id in order
 * and throws on the first one missing.
 */
package com.solvivik.smart.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.nfc.R;

public final class ItemSearchDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvTitle;

    private ItemSearchDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDevice,
            @NonNull ImageView ivSelect, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivDevice = ivDevice;
        this.ivSelect = ivSelect;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the row is neither attached nor given
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_device, parent, false);
        // The parent is dereferenced only on this path, so a null parent is allowed when
        // attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchDeviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out with id still holding that view's id, so later views are
        // never searched once one is missing.
        missingId: {
            id = R.id.ivDevice;
            ImageView ivDevice = (ImageView) rootView.findViewById(id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.ivSelect;
            ImageView ivSelect = (ImageView) rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Every view found is passed in; the root must be a LinearLayout, or the cast throws.
            return new ItemSearchDeviceBinding((LinearLayout) rootView, ivDevice, ivSelect, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first missing view by its resource name, for example the ivSelect
        // entry if that view were absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
