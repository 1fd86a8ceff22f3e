/*
 * Callable that fails a CallbackToFutureAdapter completer with a TimeoutException naming the
 * watched future and the delay in milliseconds; TimeoutFutureResolver schedules it after millis
 * and cancels it through CancelTask if the future finishes first.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class TimeoutTask implements Callable {
    public final CallbackToFutureAdapter.Completer completer;
    public final ListenableFuture future;
    public final long timeoutMillis;

    public TimeoutTask(CallbackToFutureAdapter.Completer completer, ListenableFuture future, long timeoutMillis) {
        this.completer = completer;
        this.future = future;
        this.timeoutMillis = timeoutMillis;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TimeoutException timeoutException = new TimeoutException("Future[" + this.future + "] is not done within " + this.timeoutMillis + " ms.");
        // Returns setException's boolean, which is false when the completer was already completed,
        // for example by the source future finishing just before the timer fired.
        return this.completer.setException(timeoutException);
    }
}
