/*
 * One asynchronous step: its source (a Call that returns a value, an Action, or a Promise that
 * resolves later, e.g. from a device callback) runs when finish is called, on the scheduler that
 * actionOn names (else on the calling thread), and its value goes to the observer on the scheduler
 * that nextOn names, else on the main thread (at once when it is resolved there), as the callers
 * that name no nextOn touch views and live data with it. Bound to a lifecycle, a value that comes
 * after the lifecycle is destroyed is dropped.
 */
package com.calverex.smart.asynclib;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.asynclib.rx.Attaches.Promise;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.functions.Action;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public final class Async<T> {
    private final Promise<T> source;
    private Scheduler actionOn;
    private Scheduler nextOn;
    private Lifecycle lifecycle;

    private Async(Promise<T> source) {
        this.source = source;
    }

    public static <T> Async<T> action(Promise<T> promise) {
        return new Async<>(promise);
    }

    public static <T> Async<T> action(Call<T> call) {
        return new Async<>(resolve -> resolve.resolve(call.call()));
    }

    public static <T> Async<T> action(Action<T> action) {
        return new Async<>(resolve -> resolve.resolve(action.action()));
    }

    public Async<T> actionOn(Scheduler scheduler) {
        this.actionOn = scheduler;
        return this;
    }

    public Async<T> nextOn(Scheduler scheduler) {
        this.nextOn = scheduler;
        return this;
    }

    public Async<T> lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public void finish(Observer<T> observer) {
        Runnable run = () -> source.call(value -> deliver(observer, value));
        if (actionOn != null) {
            actionOn.execute(run);
        } else {
            run.run();
        }
    }

    private void deliver(Observer<T> observer, T value) {
        Runnable push = () -> {
            if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (observer != null) {
                observer.push(value);
            }
        };
        if (nextOn != null) {
            nextOn.execute(push);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            push.run();
        } else {
            ThreadEnv.ui().execute(push);
        }
    }
}
