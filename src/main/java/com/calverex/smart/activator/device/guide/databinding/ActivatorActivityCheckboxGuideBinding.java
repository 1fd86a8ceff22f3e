/*
 * Binds the checkbox-guide layout, whose root is a FrameLayout, to typed references for a card, a
 * GIF-or-video player view, a close icon and two text views. Inflation goes through bind, which
 * looks up the five children in a fixed order. It builds the instance only when all five are
 * found; otherwise it throws, naming the first missing ID.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView;

public final class ActivatorActivityCheckboxGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cvGif;

    @NonNull
    public final GifOrVideoPlayView gifPlayView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private ActivatorActivityCheckboxGuideBinding(@NonNull FrameLayout rootView,
            @NonNull CardView cvGif, @NonNull GifOrVideoPlayView gifPlayView,
            @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvGif = cvGif;
        this.gifPlayView = gifPlayView;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityCheckboxGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityCheckboxGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while declining to attach lets the root take layout params from it;
        // attaching is then done by hand below.
        View root = inflater.inflate(R.layout.activator_activity_checkbox_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityCheckboxGuideBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id set to the lookup
        // that failed.
        missingId: {
            id = R.id.cv_gif;
            CardView cvGif = ViewBindings.findChildViewById(rootView, id);
            if (cvGif == null) {
                break missingId;
            }

            // This resource ID is written in camel case, so the layout must declare it with
            // exactly that spelling.
            id = R.id.gifPlayView;
            GifOrVideoPlayView gifPlayView = ViewBindings.findChildViewById(rootView, id);
            if (gifPlayView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The FrameLayout cast holds only if the layout's root is a FrameLayout; a different
            // root throws a ClassCastException here, even after every lookup has passed.
            return new ActivatorActivityCheckboxGuideBinding((FrameLayout) rootView, cvGif,
                    gifPlayView, ivClose, tvContent, tvTitle);
        }
        // If cv_gif is found but gifPlayView is not, id still holds gifPlayView's ID, and its full
        // resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
