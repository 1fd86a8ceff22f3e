/*
 * Adapts an Observer to ObserverListener, passing each change on with the key it was built with
 * and with itself, so one listener can tell several observers apart.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

import androidx.lifecycle.Observer;

public class LiveDataObserver<T> implements Observer<T> {
    private String key;
    private ObserverListener observer;

    public LiveDataObserver(String key, ObserverListener observer) {
        this.key = key;
        this.observer = observer;
    }

    @Override
    public void onChanged(T t) {
        if (observer != null) {
            observer.onObserverChanged(key, t, this);
        }
    }
}
