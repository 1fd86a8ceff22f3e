/*
 * Binds a section-title row whose whole layout is one TextView, and exposes it as both tv and the
 * root. The inflate overloads and bind share a single path, with bind performing the null check
 * and the cast.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.family.main.view.R;

/**
 * View binding for {@code R.layout.family_recycle_item_section_title}.
 */
public final class FamilyRecycleItemSectionTitleBinding {
    /**
     * Holds the same object as rootView, so setting text here changes the root.
     */
    @NonNull
    public final TextView tv;

    private final TextView rootView;

    private FamilyRecycleItemSectionTitleBinding(TextView rootView, TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @NonNull
    public static FamilyRecycleItemSectionTitleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView rootView0 = (TextView) rootView;
        // No child lookup is needed, because the root is the title view itself.
        TextView tv = rootView0;
        return new FamilyRecycleItemSectionTitleBinding(rootView0, tv);
    }

    @NonNull
    public static FamilyRecycleItemSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyRecycleItemSectionTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the TextView rather than the parent, and
        // still uses the parent for layout params. The later addView attaches it, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.family_recycle_item_section_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
