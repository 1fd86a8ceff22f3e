/*
 * Click listener for a row of RoomSceneManagentAdapter that calls the adapter's item or
 * item-action handler with the stored adapter, row position and clicked view.
 */
package com.calverex.smart.family.room.adpter;

import android.view.View;

public final class RoomSceneAdapterClickListener implements View.OnClickListener{
    public final int type;

    public final RoomSceneManagentAdapter adapter;

    public final int position;

    /**
     * The position is fixed when the listener is built, so it is the row index at that moment
     * rather than at click time.
     */
    public RoomSceneAdapterClickListener(RoomSceneManagentAdapter roomSceneManagentAdapter, int position, int type) {
        this.type = type;
        this.adapter = roomSceneManagentAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 means a plain item click; any other value is treated as the action click.
        switch (this.type) {
            case 0:
                RoomSceneManagentAdapter.onItemClick(this.adapter, this.position, view);
                break;
            default:
                RoomSceneManagentAdapter.onItemActionClick(this.adapter, this.position, view);
                break;
        }
    }
}
