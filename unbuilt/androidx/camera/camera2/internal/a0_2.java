/*
 * Builds camera-control futures for a TorchTask held in f. As a resolver, it hands a completer to
 * the task's control object. As an async function, it picks one of two future pipelines according
 * to e.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class a0_2 implements CallbackToFutureAdapter.Resolver, AsyncFunction {
    public final int e;
    public final Camera2CapturePipeline.TorchTask f;

    public a0_2(Camera2CapturePipeline.TorchTask torchTask, int i) {
        this.e = i;
        this.f = torchTask;
    }

    @Override
    public ListenableFuture apply(Object obj) {
        Camera2CapturePipeline.TorchTask torchTask = this.f;
        int kind = this.e;
        Void value = (Void) obj;
        switch (kind) {
            case 1:
                ListenableFuture future;
                // When the task's f flag is set, the future comes from the focus-metering control;
                // otherwise a future is made from null directly.
                if (torchTask.f) {
                    FocusMeteringControl focusMeteringControl = torchTask.a.h;
                    // getClass() forces a NullPointerException here when h is null, before the
                    // adapter is built.
                    focusMeteringControl.getClass();
                    future = CallbackToFutureAdapter.a(new i0(focusMeteringControl, 0));
                } else {
                    future = Futures.g(null);
                }
                return future;

            // Any value of e other than 1 takes this path.
            default:
                int ignored = Camera2CapturePipeline.TorchTask.h;
                v checker = new v(4);
                ScheduledExecutorService scheduledExecutorService = torchTask.e;
                long timeoutNanos = Camera2CapturePipeline.TorchTask.g;
                // toMillis truncates: a g of 1,500,999,999 ns becomes 1500 ms.
                long millis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
                Camera2CapturePipeline.ResultListener resultListener = new Camera2CapturePipeline.ResultListener(checker);
                Camera2CameraControlImpl camera2CameraControlImpl = torchTask.a;
                // The listener is registered with the control before a callback is attached to its
                // future b. That callback runs on the control's executor c.
                camera2CameraControlImpl.s(resultListener);
                ListenableFuture listenableFuture = resultListener.b;
                listenableFuture.f(new i(2, camera2CameraControlImpl, resultListener), camera2CameraControlImpl.c);
                // The millisecond timeout, the listener future and the scheduler are handed to
                // c_2, which is passed to the adapter that yields the returned future.
                return CallbackToFutureAdapter.a(new androidx.camera.core.impl.utils.futures.c_2(1, millis, listenableFuture, scheduledExecutorService));
        }
    }

    @Override
    public Object b(CallbackToFutureAdapter.Completer completer) {
        Camera2CapturePipeline.TorchTask torchTask = this.f;
        // Passes 2 and the completer to the j object's a method, and returns "TorchOn" as the
        // label of the resulting future.
        torchTask.a.j.a(2, completer);
        return "TorchOn";
    }
}
