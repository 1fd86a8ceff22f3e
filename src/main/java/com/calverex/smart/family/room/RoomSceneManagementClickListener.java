/*
 * Click listener that forwards a view click to one of two static handlers on
 * RoomSceneManagentActivity, passing the stored activity and the clicked view.
 */
package com.calverex.smart.family.room;

import android.view.View;

public final class RoomSceneManagementClickListener implements View.OnClickListener{
    public final int type;

    public final RoomSceneManagentActivity activity;

    public RoomSceneManagementClickListener(RoomSceneManagentActivity roomSceneManagentActivity, int type) {
        this.type = type;
        this.activity = roomSceneManagentActivity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 selects the navigation handler; every other value, not just 1, goes to the action
        // handler.
        switch (this.type) {
            case 0:
                RoomSceneManagentActivity.onNavigationClick(this.activity, view);
                break;
            default:
                RoomSceneManagentActivity.onActionClick(this.activity, view);
                break;
        }
    }
}
