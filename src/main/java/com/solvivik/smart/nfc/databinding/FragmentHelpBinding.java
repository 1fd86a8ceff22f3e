/*
 * Wraps the fragment_help layout, exposing its LinearLayout root, the tip image and the tip text.
 * inflate always inflates unattached and then optionally adds the root to the parent. bind
 * resolves the two views by id and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class FragmentHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tvTip;

    private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTip,
            @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.ivTip = ivTip;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHelpBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it still holds the
        // missing view's id.
        missingId: {
            id = R.id.ivTip;
            ImageView ivTip = (ImageView) rootView.findViewById(id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = (TextView) rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, which the layout's root element must be.
            return new FragmentHelpBinding((LinearLayout) rootView, ivTip, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout lacking tvTip yields a message ending in that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
