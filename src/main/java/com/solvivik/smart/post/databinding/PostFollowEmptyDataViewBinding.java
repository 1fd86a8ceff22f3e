/*
 * Binds the post_follow_empty_data_view layout, whose LinearLayout root must contain one TextView
 * with the ID tv_add_empty. Both inflate and bind return a binding that holds that root and the
 * text view.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class PostFollowEmptyDataViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAddEmpty;

    private PostFollowEmptyDataViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddEmpty) {
        this.rootView = rootView;
        this.tvAddEmpty = tvAddEmpty;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostFollowEmptyDataViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostFollowEmptyDataViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated without being attached and is added afterwards only if asked, so
        // the value handed to bind is always the layout root itself.
        View root = inflater.inflate(R.layout.post_follow_empty_data_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostFollowEmptyDataViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This is the only required view; if findViewById returns null the block ends and id
            // still holds tv_add_empty for the error.
            id = R.id.tv_add_empty;
            TextView tvAddEmpty = rootView.findViewById(id);
            if (tvAddEmpty != null) {
                return new PostFollowEmptyDataViewBinding((LinearLayout) rootView, tvAddEmpty);
            }
        }
        // Throws with the resource name rather than returning a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
