/*
 * Presenter base that links a model, a view and a lifecycle owner, forwards pause, resume and
 * destroy to the model, and subscribes to ThingLiveBus keys. Subscriptions made while an owner is
 * known follow that owner's lifecycle. Others observe forever and are tracked in
 * foreverObserverMap until onDestroy removes them. attachMV must run before any model call, and
 * BaseMVPFragment calls onDestroy before detachMV.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.ObserverListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("EventBusUsageDetector")
public abstract class BasePresenter<M extends IBaseModel, V> implements IBasePresenter<M, V>, ObserverListener {
    private String TAG = "BasePresenter";
    protected M mIModel;
    protected V mIView;
    private LifecycleOwner lifecycleOwner;

    /**
     * Records only the observers added without a lifecycle owner, keyed by their live-data
     * instance.
     */
    protected Map<ThingLiveData, Observer> liveDataObserverMap = new ConcurrentHashMap<>();

    /**
     * Every observer added without a lifecycle owner, keyed by the observer itself, so several
     * observers on the same live-data instance are all removed in onDestroy.
     */
    private final Map<Observer, ThingLiveData> foreverObserverMap = new ConcurrentHashMap<>();

    @Override
    public void attachMV(V view, M model, LifecycleOwner lifecycleOwner) {
        mIModel = model;
        // The model is attached first and onObserver runs last, so subscriptions made there find
        // lifecycleOwner set and bind to it instead of observing forever.
        mIModel.attach(lifecycleOwner.getLifecycle());

        mIView = view;
        this.lifecycleOwner = lifecycleOwner;
        onObserver();
    }

    public void onObserver() {

    }

    /**
     * The view and owner are dropped but mIModel is kept, so onPause, onResume and onDestroy still
     * reach the model afterwards. Later observer calls fall back to forever observation.
     */
    @Override
    public void detachMV() {
        mIModel.detach();
        L.i(TAG, "detachMV: " + getClass().getName());
        mIView = null;
        lifecycleOwner = null;
    }

    public <T> void observer(String key, Class<T> valueType, Observer<? super T> observer) {
        if (lifecycleOwner != null) {
            ThingLiveBus.with(key, valueType).observe(lifecycleOwner, observer);
        } else {
            ThingLiveData<T> liveData = ThingLiveBus.with(key, valueType);
            liveDataObserverMap.put(liveData, observer);
            foreverObserverMap.put(observer, liveData);
            liveData.observeForever(observer);
        }
    }

    public <T> void observer(String key, Class<T> valueType) {
        observer(key, valueType, new LiveDataObserver(key, this));
    }

    @Override
    public void onPause() {
        if (mIModel != null) {
            mIModel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mIModel != null) {
            mIModel.onDestroy();
        }
        // Removes only the observers recorded in the maps, that is, those added while no lifecycle
        // owner was set. The entries stay in the maps after removal.
        if  (liveDataObserverMap != null && !liveDataObserverMap.isEmpty()) {
            for (Map.Entry<ThingLiveData, Observer> item : liveDataObserverMap.entrySet()) {
                ThingLiveData thingLiveData = item.getKey();
                Observer observer = item.getValue();
                thingLiveData.removeObserver(observer);
            }
        }
        for (Map.Entry<Observer, ThingLiveData> item : foreverObserverMap.entrySet()) {
            item.getValue().removeObserver(item.getKey());
        }

    }


    @Override
    public void onResume() {
        if (mIModel != null) {
            mIModel.onResume();
        }
    }

}
