/*
 * Binds the _xpopup_adapter_topic_selected layout, a LinearLayout root with an ImageView iv_image
 * and a TextView tv_text. inflate creates the view tree and delegates to bind. bind finds both
 * children and returns a binding, or throws an exception naming whichever ID it failed to find
 * first.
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

public final class XpopupAdapterTopicSelectedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvText;

    /**
     * Private, and bind is its only caller, after both lookups have succeeded.
     */
    private XpopupAdapterTopicSelectedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvText = tvText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XpopupAdapterTopicSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpopupAdapterTopicSelectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that inflate returns the layout root, not the parent; when requested,
        // attaching is done by addView below.
        View root = inflater.inflate(R.layout._xpopup_adapter_topic_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpopupAdapterTopicSelectedBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // iv_image is checked before tv_text, and id only advances after a successful lookup,
            // so if both are missing the error names iv_image.
            id = R.id.iv_image;
            ImageView ivImage = rootView.findViewById(id);
            if (ivImage != null) {
                id = R.id.tv_text;
                TextView tvText = rootView.findViewById(id);
                if (tvText != null) {
                    return new XpopupAdapterTopicSelectedBinding((LinearLayout) rootView, ivImage, tvText);
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
