/*
 * Wraps the def_header layout, whose root is a RelativeLayout, and exposes its title and subtitle
 * TextViews as typed fields. Both inflate overloads end in bind, which looks up each child by id
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.calverex.smart.archer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.archer.R;

public final class DefHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView defSubTitle;

    @NonNull
    public final TextView defTitle;

    private DefHeaderBinding(@NonNull RelativeLayout rootView,
                             @NonNull TextView defSubTitle,
                             @NonNull TextView defTitle) {
        this.rootView = rootView;
        this.defSubTitle = defSubTitle;
        this.defTitle = defTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, so the
        // cast in bind targets the right view; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.def_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefHeaderBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a null result it still names the view that
        // failed, e.g. a missing def_title reports def_title.
        int id = R.id.def_subTitle;
        TextView defSubTitleView = ViewBindings.findChildViewById(rootView, id);
        if (defSubTitleView != null) {
            id = R.id.def_title;
            TextView defTitleView = ViewBindings.findChildViewById(rootView, id);
            if (defTitleView != null) {
                return new DefHeaderBinding((RelativeLayout) rootView, defSubTitleView, defTitleView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
