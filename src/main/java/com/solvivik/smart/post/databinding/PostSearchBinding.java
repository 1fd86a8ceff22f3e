/*
 * Binds the post_search layout, a LinearLayout root that holds an EditText and two ImageViews
 * found by ID in bind. Callers either go through an inflate overload, which delegates to bind, or
 * pass an existing view to bind directly. Either way, construction fails at once if any of the
 * three children is absent.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class PostSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClear;

    /**
     * Receives views that bind has already checked; the fields are final and never reassigned.
     */
    private PostSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivBack,
            @NonNull ImageView ivClear) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, is used only for layout params here; the addView call below does
        // the attaching.
        View root = inflater.inflate(R.layout.post_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Checked in the order et_search, iv_back, iv_clear, with id updated before each
            // lookup, so if etSearch is found but iv_back is not, the exception reports iv_back.
            id = R.id.et_search;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch != null) {
                id = R.id.iv_back;
                ImageView ivBack = rootView.findViewById(id);
                if (ivBack != null) {
                    id = R.id.iv_clear;
                    ImageView ivClear = rootView.findViewById(id);
                    if (ivClear != null) {
                        // Casting the root to LinearLayout throws ClassCastException if the layout
                        // root is of another type.
                        return new PostSearchBinding((LinearLayout) rootView, etSearch, ivBack, ivClear);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
