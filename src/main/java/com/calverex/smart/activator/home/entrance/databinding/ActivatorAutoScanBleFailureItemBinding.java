/*
 * View binding for the BLE search failure item layout, holding its LinearLayout root and four
 * TextViews: btnRetry, ivBleSearchErrorIcon, tvSubtitle and tvTitle. bind checks the children in a
 * fixed order and stops at the first one that is absent. Both inflate overloads end in bind, so
 * every instance has all five fields non-null.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanBleFailureItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final TextView ivBleSearchErrorIcon;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments follow the lookup order in bind: retry, error icon, subtitle, then title.
     */
    private ActivatorAutoScanBleFailureItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.btnRetry = textView;
        this.ivBleSearchErrorIcon = textView2;
        this.tvSubtitle = textView3;
        this.tvTitle = textView4;
    }

    @NonNull
    public static ActivatorAutoScanBleFailureItemBinding bind(@NonNull View view) {
        // id is reassigned just before each lookup, so when a branch fails it still holds the id
        // that was not found. For example, if btnRetry and ivBleSearchErrorIcon exist but
        // tvSubtitle does not, the message names tvSubtitle and tvTitle is never checked.
        int id = R.id.btnRetry;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.ivBleSearchErrorIcon;
            TextView textView2 = ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.tvSubtitle;
                TextView textView3 = ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    id = R.id.tvTitle;
                    TextView textView4 = ViewBindings.findChildViewById(view, id);
                    if (textView4 != null) {
                        // The root must be a LinearLayout; any other root type throws
                        // ClassCastException even when all four children were found.
                        return new ActivatorAutoScanBleFailureItemBinding((LinearLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivatorAutoScanBleFailureItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivatorAutoScanBleFailureItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here so the inflated item root, not the parent, goes to bind. The
        // manual addView runs only when attachToParent is true, and a null viewGroup in that case
        // throws.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_ble_failure_item, viewGroup, false);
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
