/*
 * Binds the assist-guide layout: it inflates the layout resource, finds each required child by ID
 * and returns one object holding typed references to the root and those children. Control runs
 * from inflate to bind to the private constructor, and bind can also be called directly on a view
 * inflated elsewhere. If the layout lacks any of the seven looked-up IDs, bind throws, so the
 * fields are never null once an instance exists.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityAssistGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llBottomBtn;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final AppCompatTextView tvNext;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewMiddle;

    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Private, so instances come only from bind, after every lookup has returned a non-null view.
     */
    private ActivatorActivityAssistGuideBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose, @NonNull LinearLayout llBottomBtn,
            @NonNull TextView tvBack, @NonNull AppCompatTextView tvNext, @NonNull TextView tvTitle,
            @NonNull View viewMiddle, @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llBottomBtn = llBottomBtn;
        this.tvBack = tvBack;
        this.tvNext = tvNext;
        this.tvTitle = tvTitle;
        this.viewMiddle = viewMiddle;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is always left to the next step, so the one-step and two-step paths behave
        // alike.
        View root = inflater.inflate(R.layout.activator_activity_assist_guide, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_bottom_btn;
            LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (llBottomBtn == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_next;
            AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_middle;
            View viewMiddle = ViewBindings.findChildViewById(rootView, id);
            if (viewMiddle == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type makes it
            // throw a ClassCastException.
            return new ActivatorActivityAssistGuideBinding((LinearLayout) rootView, ivClose, llBottomBtn, tvBack, tvNext, tvTitle, viewMiddle, viewpager);
        }
        // Reached only through a break, so id holds the ID whose lookup returned null; for
        // example, if tv_back is absent, the iv_close and ll_bottom_btn lookups succeed and the
        // message names tv_back's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
