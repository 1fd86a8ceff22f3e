/*
 * Binds the personal_item_info_head layout: a LinearLayout root with three required children, a
 * RelativeLayout head_pic, a TextView iv_arrow and a Fresco SimpleDraweeView iv_head_icon. inflate
 * builds the tree and forwards its root to bind, which checks the children in that order and
 * throws a NullPointerException naming the first one missing. Once built, the binding holds the
 * same view objects for its lifetime, since every field is final.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;

public final class PersonalItemInfoHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout headPic;

    @NonNull
    public final TextView ivArrow;

    @NonNull
    public final SimpleDraweeView ivHeadIcon;

    private PersonalItemInfoHeadBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout headPic, @NonNull TextView ivArrow,
            @NonNull SimpleDraweeView ivHeadIcon) {
        this.rootView = rootView;
        this.headPic = headPic;
        this.ivArrow = ivArrow;
        this.ivHeadIcon = ivHeadIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalItemInfoHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // The null cast only fixes the argument's static type; the call still inflates detached
        // with no parent.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static PersonalItemInfoHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply the root's layout
        // params without adding it; addView below attaches it when asked, and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.personal_item_info_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        PersonalItemInfoHeadBinding viewBinding = PersonalItemInfoHeadBinding.bind(root);
        return viewBinding;
    }

    @NonNull
    public static PersonalItemInfoHeadBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the id of that view for the error message.
        int id;
        missingId: {
            id = R.id.head_pic;
            // Each lookup searches the subtree below the root, so a child nested inside head_pic
            // is still found by its own lookup.
            RelativeLayout headPic = ViewBindings.findChildViewById(rootView, id);
            if (headPic == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_head_icon;
            SimpleDraweeView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadIcon == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PersonalItemInfoHeadBinding((LinearLayout) rootView, headPic, ivArrow, ivHeadIcon);
        }
        // Example: if iv_head_icon is absent, the first two lookups pass, id is left at
        // R.id.iv_head_icon, and the message ends with id/iv_head_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
