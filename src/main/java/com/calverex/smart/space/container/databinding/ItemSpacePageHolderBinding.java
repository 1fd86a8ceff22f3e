/*
 * View binding for item_space_page_holder, holding only the root as a plain View. inflate builds
 * that view and passes it to bind, which wraps it.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpacePageHolderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemSpacePageHolderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpacePageHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpacePageHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // addView on a null parent throws, so attachToParent true needs a parent.
        View root = inflater.inflate(R.layout.item_space_page_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpacePageHolderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Wraps the view as a plain View with no cast, so a root of any type is accepted.
        return new ItemSpacePageHolderBinding(rootView);
    }
}
