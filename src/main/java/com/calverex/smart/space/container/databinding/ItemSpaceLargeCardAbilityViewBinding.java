/*
 * Wraps the item_space_large_card_ability_view layout, whose only view is a RecyclerView serving
 * as both root and recyclerSpaceLargeCardAbility. inflate creates the view and then always goes
 * through bind, so both paths give the same cast and null check.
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

public final class ItemSpaceLargeCardAbilityViewBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Holds the root view itself, so changes made through this field and through getRoot affect
     * the same RecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerSpaceLargeCardAbility;

    private ItemSpaceLargeCardAbilityViewBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerSpaceLargeCardAbility) {
        this.rootView = rootView;
        this.recyclerSpaceLargeCardAbility = recyclerSpaceLargeCardAbility;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpaceLargeCardAbilityViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpaceLargeCardAbilityViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. Attaching happens after, through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_space_large_card_ability_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpaceLargeCardAbilityViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // If the inflated root is not a RecyclerView, this cast throws ClassCastException.
        RecyclerView recyclerSpaceLargeCardAbility = (RecyclerView) rootView;
        return new ItemSpaceLargeCardAbilityViewBinding((RecyclerView) rootView, recyclerSpaceLargeCardAbility);
    }
}
