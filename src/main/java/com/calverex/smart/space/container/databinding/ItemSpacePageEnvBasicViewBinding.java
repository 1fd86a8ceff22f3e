/*
 * Binds item_space_page_env_basic_view, a layout made of one TextView that is returned both by
 * getRoot and as tvEnv. Both inflate overloads end in bind, which checks for null and casts.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpacePageEnvBasicViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same TextView as rootView. Setting text here changes the root view.
     */
    @NonNull
    public final TextView tvEnv;

    private ItemSpacePageEnvBasicViewBinding(@NonNull TextView rootView,
            @NonNull TextView tvEnv) {
        this.rootView = rootView;
        this.tvEnv = tvEnv;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpacePageEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpacePageEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeps the attach step apart from inflation: parent lends layout params, and addView runs
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_space_page_env_basic_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpacePageEnvBasicViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes this cast throw ClassCastException.
        TextView tvEnv = (TextView) rootView;
        return new ItemSpacePageEnvBasicViewBinding((TextView) rootView, tvEnv);
    }
}
