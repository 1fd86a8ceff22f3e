package com.calverex.smart.family.roomwithtag.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.space.container.module.SpaceLargeCardController;
import com.calverex.smart.space.container.module.SpaceLargeCardSceneHolder;
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEnumListViewHolder;

import kotlin.jvm.functions.Function1;

/**
 * Target and argument are untyped. Their runtime classes must match the type, or the casts below
 * throw ClassCastException.
 */
public final class DragRoomLongClickListener implements View.OnLongClickListener{
    public final int type;

    public final Object target;

    public final Object argument;

    public DragRoomLongClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Types are 1 for Function1 and ConstraintLayout, 2 for the card holder and
        // ConstraintLayout, and any other value for the list holder and UI model. The
        // handler's return value tells Android whether the long click was consumed.
        switch (this.type) {
            // Type 0 belonged to the drag list's text adapter (DragRoomTextAdapter), which is in
            // no file; nothing builds this listener with it (README).
            case 1:
                return SpaceLargeCardController.onCardLongClick((Function1) this.target, (ConstraintLayout) this.argument, view);
            case 2:
                return SpaceLargeCardSceneHolder.onCardLongClick((SpaceLargeCardSceneHolder) this.target, (ConstraintLayout) this.argument, view);
            default:
                return SpacePageEnumListViewHolder.onItemLongClick((SpacePageEnumListViewHolder) this.target, (SpacePageEnumListSpaceLayoutUIModel) this.argument, view);
        }
    }
}
