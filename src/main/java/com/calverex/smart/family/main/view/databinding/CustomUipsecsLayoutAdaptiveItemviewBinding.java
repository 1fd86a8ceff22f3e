/*
 * Holds typed references to the adaptive item view layout: a RelativeLayout root with a circle
 * image, two arrow images and four text views split into a long and a short title/subtitle pair.
 * bind is the only route to an instance. It is called either on a tree built elsewhere or by the
 * inflate overloads right after they inflate custom_uipsecs_layout_adaptive_itemview. bind checks
 * all seven children before the private constructor runs, so every public field is non-null.
 * getRoot exposes the RelativeLayout for adding to a parent or for use as an item view.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.calverex.smart.family.main.view.R;

public final class CustomUipsecsLayoutAdaptiveItemviewBinding implements ViewBinding {

    @NonNull
    public final ImageView ivCircle;

    @NonNull
    public final ImageView ivLongArrow;

    @NonNull
    public final ImageView ivShortArrow;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvLongSubtitle;

    @NonNull
    public final TextView tvLongTitle;

    @NonNull
    public final TextView tvShortSubtitle;

    @NonNull
    public final TextView tvShortTitle;

    /**
     * Three ImageViews and four TextViews arrive as same-typed parameters, so only their position
     * maps them to fields. Reordering arguments here or in bind would silently swap, for instance,
     * tvLongTitle and tvLongSubtitle without any compile error.
     */
    private CustomUipsecsLayoutAdaptiveItemviewBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.ivCircle = imageView;
        this.ivLongArrow = imageView2;
        this.ivShortArrow = imageView3;
        this.tvLongSubtitle = textView;
        this.tvLongTitle = textView2;
        this.tvShortSubtitle = textView3;
        this.tvShortTitle = textView4;
    }

    @NonNull
    public static CustomUipsecsLayoutAdaptiveItemviewBinding bind(@NonNull View view) {
        // The seven lookups are nested, so a null stops the chain at once, and id, reassigned just
        // before each lookup, still names the child that failed. If iv_short_arrow is absent, the
        // first two ImageViews resolve, id is R.id.iv_short_arrow, and none of the TextViews are
        // looked up.
        int id = R.id.iv_circle;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iv_long_arrow;
            ImageView imageView2 = ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.iv_short_arrow;
                ImageView imageView3 = ViewBindings.findChildViewById(view, id);
                if (imageView3 != null) {
                    id = R.id.tv_long_subtitle;
                    TextView textView = ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.tv_long_title;
                        TextView textView2 = ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.tv_short_subtitle;
                            TextView textView3 = ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = R.id.tv_short_title;
                                TextView textView4 = ViewBindings.findChildViewById(view, id);
                                if (textView4 != null) {
                                    // The root must be a RelativeLayout, or this cast throws
                                    // ClassCastException after all seven children were already
                                    // found.
                                    return new CustomUipsecsLayoutAdaptiveItemviewBinding((RelativeLayout) view, imageView, imageView2, imageView3, textView, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form, which makes the
        // message readable. It is reached only when one of the nested null checks fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CustomUipsecsLayoutAdaptiveItemviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CustomUipsecsLayoutAdaptiveItemviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup lets the root's layout params be built for that parent. attachToRoot
        // stays false so that the inflated root is what reaches bind.
        View viewInflate = layoutInflater.inflate(R.layout.custom_uipsecs_layout_adaptive_itemview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
