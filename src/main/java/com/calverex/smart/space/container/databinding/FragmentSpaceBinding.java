/*
 * Binds the fragment_space layout, a single RecyclerView that is both the root and the
 * recyclerView field. The static factories inflate or wrap that view, and getRoot hands it back
 * for adding to a window or parent.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class FragmentSpaceBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentSpaceBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater ignores the root's layout_ attributes from XML, so the
        // view has no layout params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpaceBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, so this check turns a null argument into a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException when the view is not a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new FragmentSpaceBinding((RecyclerView) rootView, recyclerView);
    }
}
