/*
 * Runnable that passes one finished call's outcome to a Callback. The int e selects the success or
 * failure path, and h carries the payload, either a Response or a Throwable.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    public final int e;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 f;
    public final Callback g;
    public final Object h;

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 callbackWrapper, Callback callback, Object payload, int mode) {
        e = mode;
        f = callbackWrapper;
        g = callback;
        h = payload;
    }

    // Mode 0 delivers a response (or a cancellation), any other mode a failure.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.e) {
            case 0:
                DefaultCallAdapterFactory.ExecutorCallbackCall executorCallbackCall = this.f.b;
                // Cancellation is checked when this runs, not when it was built. A call canceled
                // after its response arrived but before this runs therefore reports an IOException
                // instead of the response.
                if (executorCallbackCall.delegate.isCanceled()) {
                    this.g.onFailure(executorCallbackCall, new IOException("Canceled"));
                    return;
                } else {
                    this.g.onResponse(executorCallbackCall, (Response) this.h);
                    return;
                }
            default:
                DefaultCallAdapterFactory.ExecutorCallbackCall executorCallbackCall2 = this.f.b;
                this.g.onFailure(executorCallbackCall2, (Throwable) this.h);
                return;
        }
    }
}
