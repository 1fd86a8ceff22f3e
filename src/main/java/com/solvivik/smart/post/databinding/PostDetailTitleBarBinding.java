/*
 * Wraps the post_detail_title_bar layout. It either inflates the layout or takes a view that is
 * already inflated, finds six required child views by ID, and keeps them in final fields alongside
 * the LinearLayout root. Both inflate overloads end in bind, so every instance passes the same
 * checks. A missing child stops construction with a NullPointerException that names the resource.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

/**
 * Instances exist only through bind, so every field is non-null once an instance is built.
 */
public final class PostDetailTitleBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout llUserinfo;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final TextView tvUserName;

    private PostDetailTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivHeader, @NonNull ImageView ivMore, @NonNull LinearLayout llUserinfo,
            @NonNull TextView tvFollow, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivHeader = ivHeader;
        this.ivMore = ivMore;
        this.llUserinfo = llUserinfo;
        this.tvFollow = tvFollow;
        this.tvUserName = tvUserName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostDetailTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostDetailTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than the parent, so bind
        // always gets the root; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.post_detail_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostDetailTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and each one assigns id before it searches, so on the first
        // failure control falls out of the nested ifs with id still naming that view.
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack != null) {
                id = R.id.ivHeader;
                ImageView ivHeader = rootView.findViewById(id);
                if (ivHeader != null) {
                    id = R.id.ivMore;
                    ImageView ivMore = rootView.findViewById(id);
                    if (ivMore != null) {
                        id = R.id.ll_userinfo;
                        LinearLayout llUserinfo = rootView.findViewById(id);
                        if (llUserinfo != null) {
                            id = R.id.tvFollow;
                            TextView tvFollow = rootView.findViewById(id);
                            if (tvFollow != null) {
                                id = R.id.tvUserName;
                                TextView tvUserName = rootView.findViewById(id);
                                if (tvUserName != null) {
                                    // The cast assumes the root is a LinearLayout; any other root
                                    // type throws ClassCastException instead of the missing-view
                                    // error.
                                    return new PostDetailTitleBarBinding((LinearLayout) rootView, ivBack, ivHeader,
                                            ivMore, llUserinfo, tvFollow, tvUserName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; for example, if ivBack and ivHeader are found but
        // ivMore is not, the message carries the resource name for ivMore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
