/*
 * Runnable, executed through the control's d, that installs a new completer on a
 * Camera2CameraControl. It sets b to true, fails any completer already held in g with an
 * OperationCanceledException, then stores the new one. If a is set, it builds a future from a c_2
 * over the control's c, attaches a DispatchReleaseRunnable to run on d once that future finishes,
 * and resets b to false. Both variant branches carry out the same steps on the same control.
 */
package app.camera.control;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.c_2;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.DispatchReleaseRunnable;

public final class OptionsUpdateTask implements Runnable {
    // Selects whether options are added or cleared
    public final int variant;
    public final Camera2CameraControl control;
    public final CallbackToFutureAdapter.Completer completer;

    public OptionsUpdateTask(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, int variant) {
        this.variant = variant;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                Camera2CameraControl camera2CameraControl = this.control;
                camera2CameraControl.b = true;
                CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer previousCompleter = camera2CameraControl.g;
                CallbackToFutureAdapter.Completer newCompleter = this.completer;
                if (previousCompleter != null) {
                    // Failing the earlier completer first means that, with overlapping requests,
                    // the older future ends with the cancellation exception and only the newest
                    // stays held.
                    previousCompleter.setException(operationCanceledException);
                    camera2CameraControl.g = null;
                }
                // The new completer is stored whether or not an earlier one was present.
                camera2CameraControl.g = newCompleter;
                if (camera2CameraControl.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl = camera2CameraControl.c;
                    // The DispatchReleaseRunnable is registered on the future from Futures.h and
                    // runs through d, so it fires only after that future finishes; when a is false
                    // nothing is scheduled and b stays true.
                    Futures.h(CallbackToFutureAdapter.getFuture(new c_2(camera2CameraControlImpl, 1))).f(new DispatchReleaseRunnable(camera2CameraControl, 14), camera2CameraControl.d);
                    camera2CameraControl.b = false;
                    return;
                }
                return;
            default:
                Camera2CameraControl camera2CameraControl2 = this.control;
                camera2CameraControl2.b = true;
                CameraControl.OperationCanceledException operationCanceledException2 = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer previousCompleter2 = camera2CameraControl2.g;
                CallbackToFutureAdapter.Completer newCompleter2 = this.completer;
                if (previousCompleter2 != null) {
                    previousCompleter2.setException(operationCanceledException2);
                    camera2CameraControl2.g = null;
                }
                camera2CameraControl2.g = newCompleter2;
                if (camera2CameraControl2.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl2 = camera2CameraControl2.c;
                    Futures.h(CallbackToFutureAdapter.getFuture(new c_2(camera2CameraControlImpl2, 1))).f(new DispatchReleaseRunnable(camera2CameraControl2, 14), camera2CameraControl2.d);
                    camera2CameraControl2.b = false;
                    return;
                }
                return;
        }
    }
}
