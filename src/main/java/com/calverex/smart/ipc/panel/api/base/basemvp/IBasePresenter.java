/*
 * Presenter contract: attach a view, model and lifecycle owner, expose the model, and receive
 * create, pause, resume and destroy calls before detach.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.LifecycleOwner;

public interface IBasePresenter<M extends IBaseModel, V> {
    void attachMV(V view, M model, LifecycleOwner observer);

    void detachMV();

    M getModel();

    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();
}
