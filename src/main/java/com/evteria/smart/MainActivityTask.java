/*
 * Runs one of two MainActivity actions picked by mode: modes 0 and 1 reapply the task description,
 * and mode 2 or any other value recreates the activity.
 */
package com.evteria.smart;

import java.util.Set;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    /**
     * The constructor takes the activity first and the mode second.
     */
    public MainActivityTask(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MainActivity activity = this.activity;
        switch (i) {
            case 0:
                Set set = MainActivity.allowedHosts;
                activity.applyTaskDescription();
                break;
            case 1:
                Set set2 = MainActivity.allowedHosts;
                activity.applyTaskDescription();
                break;
            case 2:
                MainActivity.recreateActivity(activity);
                break;
            // Any mode other than 0, 1 or 2 recreates the activity, the same as mode 2.
            default:
                MainActivity.recreateActivity(activity);
                break;
        }
    }
}
