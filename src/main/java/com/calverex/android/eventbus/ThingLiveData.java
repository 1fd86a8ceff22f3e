/*
 * Wraps each observer so it only hears values set after it subscribed. A version counter, bumped
 * by every setValue and postValue, drives this, while sticky and stickyForever skip the wrapper
 * and keep the plain LiveData replay of the current value. The observer-to-wrapper map lets
 * removeObserver and removeObservers find the wrapper that LiveData actually holds.
 * Lifecycle-bound wrappers unregister themselves once their owner is destroyed, and the instance
 * leaves ThingLiveBusCore when no observers remain.
 */
package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * LiveData
 */
@Keep
public class ThingLiveData<T> extends MutableLiveData<T> {

    public static final String TAG = "ThingLiveData";

    static final int START_VERSION = -1;
    /**
     * Counts values set so far; starting at -1 means a wrapper made before any value keeps -1, and
     * the first set, which makes the count 0, reaches it.
     */
    private volatile int mVersion = START_VERSION;

    /**
     * Keyed by the caller's observer, so registering the same observer again reuses its wrapper
     * and its recorded version instead of creating a new one.
     */
    private final Map<Observer<? super T>, ThingObserverWrapper> mObserverWrapperMap = new HashMap<>();

    private String channelName;

    public ThingLiveData(final String channelName) {
        this.channelName = channelName;
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public String getChannelName() {
        return channelName;
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {

        // A destroyed owner gets no registration at all, so no wrapper is stored in the map or
        // added to its lifecycle.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        ThingObserverWrapper attachedObserver = mObserverWrapperMap.get(observer);
        if (null == attachedObserver) {
            attachedObserver = new LifecycleAttachedObserver(owner, observer);
            mObserverWrapperMap.put(observer, attachedObserver);
            // The wrapper also observes the owner's lifecycle so onStateChanged can drop it when
            // the owner is destroyed.
            owner
                    .getLifecycle()
                    .addObserver((LifecycleEventObserver) attachedObserver);
        }
        super.observe(owner, attachedObserver);
    }

    @Override
    @MainThread
    public void observeForever(@NonNull Observer<? super T> observer) {
        ThingObserverWrapper attachedObserver = mObserverWrapperMap.get(observer);
        if (null == attachedObserver) {
            attachedObserver = new ForeverActiveObserver(observer);
            mObserverWrapperMap.put(observer, attachedObserver);
        }
        super.observeForever(attachedObserver);
    }

    @Override
    public void onInactive() {
        super.onInactive();
        //remove the type from the livebus when the live data has no more active observer.
        if (!hasObservers()) {
            ThingLiveBusCore.getDefault().remove(this);
        }
    }

    /**
     * @param value The new value,非主线程下调用
     */
    @Override
    public void postValue(T value) {
        // The version is bumped at post time on the calling thread, not when the value later
        // reaches observers.
        synchronized (this) {
            mVersion++;
        }
        super.postValue(value);
    }

    /**
     * Removes the given observer from the observers list.
     *
     * @param observer The Observer to receive events.
     */
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // An observer with no wrapper, such as one added through sticky or stickyForever, was
        // registered with LiveData directly, so it is removed as is.
        ThingObserverWrapper attachedObserver = mObserverWrapperMap.remove(observer);
        if (null == attachedObserver) {
            super.removeObserver(observer);
            return;
        }
        super.removeObserver(attachedObserver);

    }

    /**
     * Removes all observers that are tied to the given {@link LifecycleOwner}.
     *
     * @param owner The {@code LifecycleOwner} scope for the observers to be removed.
     */
    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {

        // remove owner ‘s   Observer
        Iterator<Map.Entry<Observer<? super T>, ThingObserverWrapper>> iterator = mObserverWrapperMap.entrySet().iterator();
        // Only LifecycleAttachedObserver entries for this exact owner are dropped;
        // ForeverActiveObserver always answers false and stays in the map.
        while (iterator.hasNext()) {
            if (iterator.next().getValue().isAttachedTo(owner)) {
                iterator.remove();
            }
        }

        super.removeObservers(owner);
    }

    /**
     *   Sets the value. If there are active observers, the value will be dispatched to them.
     *    set value in the main thread or in a backgroud thread are all ok.
     */
    public void send(T value) {
        // On the main thread the value is set and dispatched at once; elsewhere postValue delivers
        // it later on the main thread.
        if (isMainThread()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    public void setValue(T value) {
        synchronized (this) {
            mVersion++;
        }
        super.setValue(value);
    }

    public void sticky(LifecycleOwner owner, Observer<? super T> observer) {
        // The raw observer is registered, so LiveData replays the current value to it when it
        // becomes active.
        super.observe(owner, observer);
    }

    public void stickyForever(Observer<? super T> observer) {
        super.observeForever(observer);
    }


    public abstract class ThingObserverWrapper implements Observer<T> {
        final Observer<? super T> mObserver;
        int mLastVersion = START_VERSION;

        public ThingObserverWrapper(Observer<? super T> observer) {
            mObserver = observer;
            // Records the current version so the value already held is skipped.
            mLastVersion = mVersion;
        }

        @Override
        public void onChanged(T t) {
            // only deliver values set after this wrapper was created
            if (mLastVersion >= mVersion) {
                // Example: mVersion is 3 when the wrapper is made, so mLastVersion is 3; the
                // replayed current value finds 3 >= 3 and stops here; a later setValue makes
                // mVersion 4, 3 < 4, so it is delivered and mLastVersion becomes 4.
                return;
            }

            mLastVersion = mVersion;
            mObserver.onChanged(t);
        }


        public boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }
    }


    public class LifecycleAttachedObserver extends ThingObserverWrapper implements LifecycleEventObserver {
        final LifecycleOwner mOwner;

        public LifecycleAttachedObserver(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            mOwner = owner;
        }


        @Override
        public boolean isAttachedTo(LifecycleOwner owner) {
            return mOwner == owner;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Every lifecycle event checks the owner's current state; on DESTROYED, removeObserver
            // clears both the map entry and the LiveData registration, and then the wrapper stops
            // listening to the lifecycle.
            if (Lifecycle.State.DESTROYED == mOwner.getLifecycle().getCurrentState()) {
                removeObserver(mObserver);
                mOwner.getLifecycle().removeObserver(this);
            }
        }
    }

    public class ForeverActiveObserver extends ThingObserverWrapper {
        public ForeverActiveObserver(final Observer<? super T> observer) {
            super(observer);
        }
    }
}
