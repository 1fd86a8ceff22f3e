/*
 * View binding for the auto-scan common tab item layout, holding its RelativeLayout root, a
 * warning ImageView and four TextViews for the two tab icons, the content and the title. bind
 * verifies the five children in a fixed order and fails on the first one absent, naming it. Both
 * inflate overloads end in bind, so each instance has all six fields non-null.
 */
package com.calverex.smart.activator.home.entrance.databinding;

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

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanCommonTabItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivFirstIcWarning;
    @NonNull
    public final TextView ivTabFirstIcon;
    @NonNull
    public final TextView ivTabSecondIcon;
    @NonNull
    public final TextView tvTabContent;
    @NonNull
    public final TextView tvTabTitle;

    /**
     * Parameter order matches the lookup order in bind: warning image, first icon, second icon,
     * content, title.
     */
    private ActivatorAutoScanCommonTabItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.ivFirstIcWarning = imageView;
        this.ivTabFirstIcon = textView;
        this.ivTabSecondIcon = textView2;
        this.tvTabContent = textView3;
        this.tvTabTitle = textView4;
    }

    @NonNull
    public static ActivatorAutoScanCommonTabItemBinding bind(@NonNull View view) {
        // Each nested check runs only if the previous child was found, and id always holds the id
        // being checked. For example, if everything up to tvTabContent exists but tvTabTitle is
        // missing, the exception message ends with tvTabTitle's resource name.
        int id = R.id.ivFirstIcWarning;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ivTabFirstIcon;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.ivTabSecondIcon;
                TextView textView2 = ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.tvTabContent;
                    TextView textView3 = ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        id = R.id.tvTabTitle;
                        TextView textView4 = ViewBindings.findChildViewById(view, id);
                        if (textView4 != null) {
                            // Casting the root to RelativeLayout means a root of another layout
                            // type throws ClassCastException rather than binding.
                            return new ActivatorAutoScanCommonTabItemBinding((RelativeLayout) view, imageView, textView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivatorAutoScanCommonTabItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivatorAutoScanCommonTabItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false keeps bind working on the tab item's own root. With
        // attachToParent true the view is then added to viewGroup, which must not be null.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_common_tab_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
