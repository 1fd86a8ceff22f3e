/*
 * Binds the title row of the device room-choose list, a LinearLayout root with a single tvTitle
 * TextView. bind looks up that one child and throws if it is absent. The inflate overloads inflate
 * dev_room_choose_title_item and then call bind, adding the root to the parent only on request.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class DevRoomChooseTitleItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    private DevRoomChooseTitleItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.tvTitle = textView;
    }

    @NonNull
    public static DevRoomChooseTitleItemBinding bind(@NonNull View view) {
        // With only one child, id never changes, so a failure here always reports tvTitle.
        int id = R.id.tvTitle;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DevRoomChooseTitleItemBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DevRoomChooseTitleItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Equivalent to passing no parent and false, so the returned root is unattached and has no
        // parent-derived layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DevRoomChooseTitleItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.dev_room_choose_title_item, viewGroup, false);
        if (attachToParent) {
            // Attaching is a separate step after inflation, so the caller gets the binding of the
            // inflated root rather than the parent, and viewGroup must not be null here.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
