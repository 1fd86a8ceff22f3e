/*
 * Binds view_ability_edit_icon (written from its includer, which binds it by the include's id): one TextView, the icon's glyph.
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

/**
 * Wraps the icon layout, whose root is the glyph TextView. The constructor takes only that root
 * and sets tvIconFont to it, so getRoot() and tvIconFont return the same view.
 */
public final class ViewAbilityEditIconBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvIconFont;

    private ViewAbilityEditIconBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
        this.tvIconFont = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAbilityEditIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the returned view is the icon itself. When attachToParent
        // is true, the icon is added to parent afterwards.
        View root = inflater.inflate(R.layout.view_ability_edit_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAbilityEditIconBinding bind(@NonNull View rootView) {
        // The includer calls this on the included view. A root that is not a TextView throws a
        // ClassCastException.
        return new ViewAbilityEditIconBinding((TextView) rootView);
    }
}
