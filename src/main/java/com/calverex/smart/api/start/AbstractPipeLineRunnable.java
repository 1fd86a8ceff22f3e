/*
 * One step of a start-up pipeline (a "pipeline" row of the module table); it runs on the
 * scheduler runOn names, the main thread unless it says otherwise.
 */
package com.calverex.smart.api.start;

import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public abstract class AbstractPipeLineRunnable implements Runnable {
    public Scheduler runOn() {
        return ThreadEnv.ui();
    }
}
