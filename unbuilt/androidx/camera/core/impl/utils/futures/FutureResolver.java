/*
 * CallbackToFutureAdapter resolver that links the adapter's new future to an existing
 * ListenableFuture. The type decides how they are wired, and the returned string is the debug tag
 * the adapter attaches to the future it builds.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class FutureResolver implements CallbackToFutureAdapter.Resolver {

    public final int type;
    public final ListenableFuture future;

    public FutureResolver(ListenableFuture future, int type) {
        this.type = type;
        this.future = future;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.type) {
            case 0:
                // Type 0 puts the completer in a b_2 listener on the source future, run on the
                // executor from CameraXExecutors.a(); the tag marks this as transformVoidFuture.
                b_2 listener = new b_2(completer, 0);
                Executor executor = CameraXExecutors.a();
                ListenableFuture listenableFuture = this.future;
                listenableFuture.addListener(listener, executor);
                return "transformVoidFuture [" + listenableFuture + "]";
            default:
                Executor executor2 = CameraXExecutors.a();
                ListenableFuture listenableFuture2 = this.future;
                // Every other type passes false, the source, the completer and the executor to
                // Futures.j; the tag then reads nonCancellationPropagating.
                Futures.j(false, listenableFuture2, completer, executor2);
                return "nonCancellationPropagating[" + listenableFuture2 + "]";
        }
    }
}
