/*
 * Serves two roles. As a CallbackToFutureAdapter resolver, it makes the completer follow the
 * ListenableFuture in first and schedules a task on the ScheduledExecutorService in second to run
 * after millis if that future is not yet done: type 0 schedules a TimeoutTask and any other type
 * schedules a CompleterCallbackTask. As an RxJava SingleOnSubscribe, it forwards each subscription
 * to GroupInfoRepositoryImpl.subscribeFileUpload. What first and second hold depends on which
 * interface the caller uses, and type matters only in attachCompleter.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.calverex.device.base.info.data.source.GroupInfoRepositoryImpl;
import com.calverex.smart.rpc.model.UploadFileModel;

import app.flutter.result.CompleterCallbackTask;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutFutureResolver implements CallbackToFutureAdapter.Resolver, SingleOnSubscribe {

    public final int type;
    /**
     * The source ListenableFuture when used as a resolver, or a GroupInfoRepositoryImpl when used
     * for subscribe; it is cast without a check in both cases.
     */
    public final Object first;
    /**
     * The ScheduledExecutorService for the timer, or the upload data passed to
     * subscribeFileUpload.
     */
    public final Object second;
    /**
     * Timer delay in milliseconds for the resolver, or a value passed unchanged to the upload
     * subscription.
     */
    public final long millis;

    public TimeoutFutureResolver(int type, long millis, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.millis = millis;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public void subscribe(SingleEmitter singleEmitter) {
        GroupInfoRepositoryImpl.subscribeFileUpload((GroupInfoRepositoryImpl)this.first, (UploadFileModel.FileUploadData)this.second, this.millis, singleEmitter);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.type) {
            case 0:
                ListenableFuture listenableFuture = (ListenableFuture)this.first;
                Futures.i(completer, listenableFuture);
                // A source that is already done at this point gets no timer, so nothing is queued
                // on the scheduler for it.
                if (!listenableFuture.isDone()) {
                    // For example, millis 500 schedules the TimeoutTask 500 ms ahead; if the
                    // source completes at 200 ms, the CancelTask listener cancels the scheduled
                    // task before it can fail the completer.
                    TimeoutTask timeoutTask = new TimeoutTask(completer, listenableFuture, this.millis);
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    ScheduledFuture scheduledFuture = ((ScheduledExecutorService)this.second).schedule(timeoutTask, this.millis, timeUnit);
                    // addListener runs the cancel on any completion of the source, whether it
                    // succeeds, fails or is cancelled, so the timer never outlives a finished
                    // source.
                    listenableFuture.addListener(new CancelTask(scheduledFuture, 0), CameraXExecutors.a());
                }
                StringBuilder sb = new StringBuilder();
                sb.append("TimeoutFuture[");
                ListenableFuture listenableFuture2 = (ListenableFuture)this.first;
                sb.append(listenableFuture2);
                sb.append("]");
                return sb.toString();
            default:
                ListenableFuture listenableFuture3 = (ListenableFuture)this.first;
                Futures.i(completer, listenableFuture3);
                if (!listenableFuture3.isDone()) {
                    // Other types schedule a CompleterCallbackTask made from 12, the completer and
                    // the source in place of a TimeoutTask; a CancelTask tagged 1 then cancels it
                    // when the source completes, as in type 0.
                    CompleterCallbackTask completerCallbackTask = new CompleterCallbackTask(12, completer, listenableFuture3);
                    TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
                    ScheduledFuture scheduledFuture2 = ((ScheduledExecutorService)this.second).schedule(completerCallbackTask, this.millis, timeUnit2);
                    listenableFuture3.addListener(new CancelTask(scheduledFuture2, 1), CameraXExecutors.a());
                }
                // The tag is built the same way for both types and names only the source future.
                StringBuilder sb2 = new StringBuilder();
                sb2.append("TimeoutFuture[");
                ListenableFuture listenableFuture4 = (ListenableFuture)this.first;
                sb2.append(listenableFuture4);
                sb2.append("]");
                return sb2.toString();
        }
    }
}
