/*
 * Binds item_space_page_boolean_switch_view (written from its row holder): a row of the ability's name, tvName, and its
 * state, Switch tvValue.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

/**
 * Holds the root and the two child views of one inflated item_space_page_boolean_switch_view row,
 * so the row's code uses these fields instead of searching the layout on each bind.
 */
public final class ItemSpacePageBooleanSwitchViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    /**
     * A Switch rather than a TextView, so the state shows as on or off through its checked state.
     */
    @NonNull
    public final Switch tvValue;

    private ItemSpacePageBooleanSwitchViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
            @NonNull Switch tvValue) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpacePageBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the parent only supplies layout params;
        // when attachToParent is true the root is added by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_space_page_boolean_switch_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpacePageBooleanSwitchViewBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException; findViewById
        // returns null for an id the layout lacks, and that null is stored as is.
        return new ItemSpacePageBooleanSwitchViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvName), rootView.findViewById(R.id.tvValue));
    }
}
