/*
 * Binds view_value_display (written from its row holder): the ability's icon font glyph, tvIconFont, and
 * its text, tvName, in a row.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

/**
 * Has the same shape as the enum display row: a LinearLayout root with a glyph TextView and a name
 * TextView beneath it, each kept in its own field.
 */
public final class ViewValueDisplayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvIconFont;

    @NonNull
    public final TextView tvName;

    private ViewValueDisplayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIconFont, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvIconFont = tvIconFont;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewValueDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is false so that parent supplies layout params while the returned view is
        // the row. An attached inflate would return parent, and the LinearLayout cast in bind
        // would fail.
        View root = inflater.inflate(R.layout.view_value_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewValueDisplayBinding bind(@NonNull View rootView) {
        // Each child is fetched by id from the row. view_enum_display uses the same two ids, so
        // both layouts are bound the same way.
        return new ViewValueDisplayBinding((LinearLayout) rootView, rootView.findViewById(R.id.tvIconFont),
                rootView.findViewById(R.id.tvName));
    }
}
