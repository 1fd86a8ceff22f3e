/*
 * Runnable wrapper whose type decides how the wrapped task runs: type 0 raises the calling
 * thread's priority and runs the task inline, and any other type passes it to
 * MockReactApplicationContext.runUiQueueTask.
 */
package androidx.camera.core.impl.utils.executor;

import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.MockReactApplicationContext;

public final class PriorityRunnable implements Runnable {

    public final int type;
    public final Runnable runnable;

    public PriorityRunnable(Runnable runnable, int type) {
        this.type = type;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // In Android a lower value means a higher priority than the default of 0; nothing
                // restores the old priority, so the change stays on this thread after the task
                // returns.
                android.os.Process.setThreadPriority(-16);
                this.runnable.run();
                break;
            default:
                MockReactApplicationContext.runUiQueueTask(this.runnable);
                break;
        }
    }
}
