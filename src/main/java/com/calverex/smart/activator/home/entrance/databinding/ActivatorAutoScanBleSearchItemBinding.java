/*
 * View binding for the BLE search item layout, holding its LinearLayout root, a large icon
 * ImageView, the device list RecyclerView and a hint TextView. bind looks up the three children in
 * order and throws on the first one missing. Both inflate overloads end in bind, so every instance
 * has all fields non-null.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanBleSearchItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivSearchingBigIcon;
    @NonNull
    public final RecyclerView rvScanDevList;
    @NonNull
    public final TextView tvHint;

    private ActivatorAutoScanBleSearchItemBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivSearchingBigIcon = imageView;
        this.rvScanDevList = recyclerView;
        this.tvHint = textView;
    }

    @NonNull
    public static ActivatorAutoScanBleSearchItemBinding bind(@NonNull View view) {
        // Lookup order is icon, list, hint. Because id is updated before each lookup, a missing
        // rv_scan_dev_list makes the message name that id, and tv_hint is never searched.
        int id = R.id.ivSearchingBigIcon;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.rv_scan_dev_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.tv_hint;
                TextView textView = ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The root view is cast to LinearLayout, so a root of another type throws
                    // ClassCastException here.
                    return new ActivatorAutoScanBleSearchItemBinding((LinearLayout) view, imageView, recyclerView, textView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivatorAutoScanBleSearchItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivatorAutoScanBleSearchItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens afterwards through
        // addView when attachToParent is true, which needs a non-null viewGroup, and bind always
        // receives the item root.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_ble_search_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
