/*
 * A Runnable that a1_2 posts to the zoom control's executor. When run, it calls the control's b
 * method with the stored completer and zoom state.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class b1_2 implements Runnable {
    public final int e;
    public final ZoomControl f;
    public final CallbackToFutureAdapter.Completer g;
    public final ZoomState h;

    public b1_2(ZoomControl zoomControl, CallbackToFutureAdapter.Completer completer, ZoomState zoomState, int i) {
        this.e = i;
        this.f = zoomControl;
        this.g = completer;
        this.h = zoomState;
    }

    @Override
    public final void run() {
        // Both values of e make the same call, so the kind does not change behavior here.
        switch (this.e) {
            case 0:
                this.f.b(this.g, this.h);
                return;
            default:
                this.f.b(this.g, this.h);
                return;
        }
    }
}
