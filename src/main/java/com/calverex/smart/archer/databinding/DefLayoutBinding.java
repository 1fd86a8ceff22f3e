/*
 * Binds the def_layout layout to typed fields: a RelativeLayout root holding an arrow, a red-dot
 * image, title and subtitle texts and two LinearLayouts. Both inflate overloads end in bind. bind
 * checks the six child ids one after another in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. So a binding is only built when every field is non-null.
 */
package com.calverex.smart.archer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.archer.R;

public final class DefLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView defArrow;

    @NonNull
    public final TextView defSubTitle;

    @NonNull
    public final TextView defTitle;

    /**
     * Same object as rootView, exposed a second time under this name.
     */
    @NonNull
    public final RelativeLayout flItem;

    @NonNull
    public final ImageView ivRedDot;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout menuListLayout;

    private DefLayoutBinding(@NonNull RelativeLayout rootView,
                             @NonNull ImageView defArrow,
                             @NonNull TextView defSubTitle,
                             @NonNull TextView defTitle,
                             @NonNull RelativeLayout flItem,
                             @NonNull ImageView ivRedDot,
                             @NonNull LinearLayout llTitle,
                             @NonNull LinearLayout menuListLayout) {
        this.rootView = rootView;
        this.defArrow = defArrow;
        this.defSubTitle = defSubTitle;
        this.defTitle = defTitle;
        this.flItem = flItem;
        this.ivRedDot = ivRedDot;
        this.llTitle = llTitle;
        this.menuListLayout = menuListLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the inflated RelativeLayout; with true it would return the
        // parent, and the casts in bind would apply to the wrong view.
        View root = inflater.inflate(R.layout.def_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefLayoutBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id first, so after a null result id names the missing view. The
        // checks stop at the first gap: with no iv_red_dot, the ll_title and menu_list_layout
        // lookups never run, and the message names iv_red_dot.
        int id = R.id.def_arrow;
        ImageView defArrowView = ViewBindings.findChildViewById(rootView, id);
        if (defArrowView != null) {
            id = R.id.def_subTitle;
            TextView defSubTitleView = ViewBindings.findChildViewById(rootView, id);
            if (defSubTitleView != null) {
                id = R.id.def_title;
                TextView defTitleView = ViewBindings.findChildViewById(rootView, id);
                if (defTitleView != null) {
                    // the root view itself is the fl_item view
                    RelativeLayout flItemView = (RelativeLayout) rootView;
                    id = R.id.iv_red_dot;
                    ImageView ivRedDotView = ViewBindings.findChildViewById(rootView, id);
                    if (ivRedDotView != null) {
                        id = R.id.ll_title;
                        LinearLayout llTitleView = ViewBindings.findChildViewById(rootView, id);
                        if (llTitleView != null) {
                            id = R.id.menu_list_layout;
                            LinearLayout menuListLayoutView = ViewBindings.findChildViewById(rootView, id);
                            if (menuListLayoutView != null) {
                                // rootView is cast to RelativeLayout for both the rootView and
                                // flItem fields, so both refer to one view, and a root of another
                                // type fails with ClassCastException.
                                return new DefLayoutBinding((RelativeLayout) rootView, defArrowView,
                                        defSubTitleView, defTitleView, flItemView, ivRedDotView,
                                        llTitleView, menuListLayoutView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the failing id into its package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
