/*
 * Runnable that cancels the held ScheduledFuture when run, interrupting it if it is already
 * running; TimeoutFutureResolver adds one as a listener so that a pending timeout task is dropped.
 */
package androidx.camera.core.impl.utils.futures;

import java.util.concurrent.ScheduledFuture;

public final class CancelTask implements Runnable {

    public final int type;
    public final ScheduledFuture future;

    public CancelTask(ScheduledFuture future, int type) {
        this.type = type;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both type values make the same cancel(true) call.
        switch (this.type) {
            case 0:
                this.future.cancel(true);
                break;
            default:
                this.future.cancel(true);
                break;
        }
    }
}
