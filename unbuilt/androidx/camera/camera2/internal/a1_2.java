/*
 * A CallbackToFutureAdapter resolver. When it is given a completer, it posts a b1_2 task carrying
 * the completer and the zoom state to the zoom control's executor b. The zoom work runs on that
 * executor and completes the future later.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class a1_2 implements CallbackToFutureAdapter.Resolver {
    public final int e;
    public final ZoomControl f;
    public final ZoomState g;

    public a1_2(ZoomControl zoomControl, ZoomState zoomState, int i) {
        this.e = i;
        this.f = zoomControl;
        this.g = zoomState;
    }

    @Override
    public final Object b(CallbackToFutureAdapter.Completer completer) {
        // e changes only the kind passed to b1_2 and the returned label; otherwise both branches
        // build the same task.
        switch (this.e) {
            case 0:
                ZoomControl zoomControl = this.f;
                // getClass() throws NullPointerException early if the control is null.
                zoomControl.getClass();
                b1_2 zoomTask = new b1_2(zoomControl, completer, this.g, 0);
                zoomControl.b.execute(zoomTask);
                return "setZoomRatio";
            default:
                ZoomControl linearZoomControl = this.f;
                linearZoomControl.getClass();
                b1_2 linearZoomTask = new b1_2(linearZoomControl, completer, this.g, 1);
                linearZoomControl.b.execute(linearZoomTask);
                return "setLinearZoom";
        }
    }
}
