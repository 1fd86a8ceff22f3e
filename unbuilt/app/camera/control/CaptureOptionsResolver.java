/*
 * Resolver that hands the completer to an OptionsUpdateTask run through the control's d.execute,
 * so the work happens there and not on the calling thread. Variant 0 queues the add path and any
 * other value queues the clear path.
 */
package app.camera.control;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureOptionsResolver implements CallbackToFutureAdapter.Resolver {
    // Selects whether options are added or cleared
    public final int variant;
    public final Camera2CameraControl control;

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int variant = this.variant;
        Camera2CameraControl camera2CameraControl = this.control;
        switch (variant) {
            case 0:
                camera2CameraControl.d.execute(new OptionsUpdateTask(camera2CameraControl, completer, 0));
                // The returned string becomes the future's debug tag; the future itself completes
                // only when the task uses the completer.
                return "addCaptureRequestOptions";
            default:
                camera2CameraControl.d.execute(new OptionsUpdateTask(camera2CameraControl, completer, 1));
                return "clearCaptureRequestOptions";
        }
    }

    public CaptureOptionsResolver(Camera2CameraControl camera2CameraControl, int variant) {
        this.variant = variant;
        this.control = camera2CameraControl;
    }
}
