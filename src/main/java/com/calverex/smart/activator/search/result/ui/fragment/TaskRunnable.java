package com.calverex.smart.activator.search.result.ui.fragment;

import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.family.widget.SwipeItemDebouncedClickListener;

/* Dispatches a posted task to the owner selected by type. */
public final class TaskRunnable implements Runnable {
    /**
     * The object passed must match the cast for its type. Otherwise run throws ClassCastException,
     * and only when the task runs, not when it is posted.
     */
    public final Object target;
    /**
     * Renumbering or reordering cases changes which handler an existing code reaches.
     */
    public final int type;

    public TaskRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Every case returns at once, so exactly one handler runs per call.
        switch (this.type) {
            // Types 0 to 9, 11, 12, 14 to 28 and the default belonged to posted tasks of pages,
            // cells, views and services that are in no file, or whose files in this build post
            // their own tasks; no file makes this runnable with them (README).
            case 10:
                // The Matter share page's new QR code: the passcode layer goes.
                MatterDeviceShareActivity.dispatchQrCodeUpdate((MatterDeviceShareActivity) this.target);
                return;
            case 13:
                // The debounced row tap: taps count again.
                SwipeItemDebouncedClickListener.resetDebouncedClick((SwipeItemDebouncedClickListener) this.target);
                return;
        }
    }
}
