/*
 * Gives typed access to one row of the device room-choose list: a RelativeLayout root holding an
 * animated CheckBoxWithAnim and a room-name TextView. bind is the only path to an instance and
 * checks both children first. The inflate overloads inflate dev_room_choose_item and then pass the
 * new root to bind.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class DevRoomChooseItemBinding implements ViewBinding {

    @NonNull
    public final CheckBoxWithAnim checkBox;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvRoomName;

    private DevRoomChooseItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull CheckBoxWithAnim checkBoxWithAnim, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.checkBox = checkBoxWithAnim;
        this.tvRoomName = textView;
    }

    @NonNull
    public static DevRoomChooseItemBinding bind(@NonNull View view) {
        // The check box is looked up first. If it is missing, id still names it and the room-name
        // lookup is skipped. If it is found, id moves to tvRoomName before the second lookup, so
        // the message always names the absent child.
        int id = R.id.checkBox;
        CheckBoxWithAnim checkBoxWithAnim = ViewBindings.findChildViewById(view, id);
        if (checkBoxWithAnim != null) {
            id = R.id.tvRoomName;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // This cast throws ClassCastException when the supplied root is not a
                // RelativeLayout.
                return new DevRoomChooseItemBinding((RelativeLayout) view, checkBoxWithAnim, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DevRoomChooseItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DevRoomChooseItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.dev_room_choose_item, viewGroup, false);
        // attachToParent with a null viewGroup ends in NullPointerException here, so a parent is
        // required whenever attaching is requested.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
