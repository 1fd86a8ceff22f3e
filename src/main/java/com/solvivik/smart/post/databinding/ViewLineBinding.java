/*
 * Binds the view_line layout, whose root is itself the single exposed view. No child lookups are
 * done, so bind cannot fail on a missing ID.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ViewLineBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View viewLine;

    private ViewLineBinding(@NonNull View rootView, @NonNull View viewLine) {
        this.rootView = rootView;
        this.viewLine = viewLine;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that bind gets the inflated root; attaching, when
        // requested, is a separate addView call.
        View root = inflater.inflate(R.layout.view_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLineBinding bind(@NonNull View rootView) {
        // This is the only check bind makes, since the root is the line view itself.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // viewLine and rootView refer to the same object.
        View viewLine = rootView;

        return new ViewLineBinding(rootView, viewLine);
    }
}
