/*
 * Runnable that shows the soft keyboard for an EditText. When run, it calls the showKeyboard
 * helper of one of four room fragments, chosen by type, with the stored context and field.
 */
package com.calverex.smart.family.room.fragment;

import android.content.Context;
import android.widget.EditText;

import com.calverex.smart.family.roomwithtag.fragement.RoomTagManagementFragment;
import com.calverex.smart.family.roomwithtag.fragement.RoomsListManagementFragment;

public final class RoomNameInputRunnable implements Runnable{
    public final int type;

    public final Context context;

    public final EditText editText;

    public RoomNameInputRunnable(Context context, EditText editText, int type) {
        this.type = type;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // Type 0 is RoomSettingFragment, 1 is RoomSettingRoomTagUpdateFragment and 2 is
        // RoomTagManagementFragment. Type 3 or any other value falls to
        // RoomsListManagementFragment.
        switch (this.type) {
            case 0:
                RoomSettingFragment.showKeyboard(this.context, this.editText);
                break;
            case 1:
                RoomSettingRoomTagUpdateFragment.showKeyboard(this.context, this.editText);
                break;
            case 2:
                RoomTagManagementFragment.showKeyboard(this.context, this.editText);
                break;
            default:
                RoomsListManagementFragment.showKeyboard(this.context, this.editText);
                break;
        }
    }
}
