/*
 * Model base that runs asynchronous work through Async, ties each task to the lifecycle given in
 * attach, and posts values onto ThingLiveBus.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.Lifecycle;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.Attaches.Promise;
import com.calverex.smart.asynclib.rx.functions.Action;
import com.calverex.smart.asynclib.rx.functions.Call;

public abstract class BaseModel implements IBaseModel{

    private Lifecycle lifecycle;

    /**
     * Binds to the lifecycle only while attached; tasks created before attach or after detach are
     * returned unbound.
     */
    private <T> Async<T> lifecycle(Async<T> async) {
        if (lifecycle != null) {
            return async.lifecycle(lifecycle);
        }
        return async;
    }

    public <T> Async<T> action(Call<T> call) {
        return lifecycle(Async.action(call));
    }

    public <T> Async<T> action(Action<T> action) {
        return lifecycle(Async.action(action));
    }

    public <T> Async<T> action(Promise<T> promise) {
        return lifecycle(Async.action(promise));
    }


    @Override
    public void attach(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void detach() {
        this.lifecycle = null;
    }

    /**
     * The lifecycle hooks are empty defaults that BasePresenter forwards to.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    /**
     * The bus channel is typed by the value's runtime class, so a null value throws
     * NullPointerException before anything is sent.
     */
    public <T> void sendLiveData(String key, T value){
        ThingLiveBus.with(key, (Class<T>) value.getClass()).send(value);
    }
}
