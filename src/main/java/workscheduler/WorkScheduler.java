/* Outline helper left by the shrinker under this name: the app's WorkManager. */
package workscheduler;

import android.content.Context;

import androidx.work.WorkManager;

public final class WorkScheduler {
    private WorkScheduler() {
    }

    public static WorkManager getInstance(Context context) {
        return WorkManager.getInstance(context);
    }
}
