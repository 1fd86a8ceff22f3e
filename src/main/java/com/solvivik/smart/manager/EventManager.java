/*
 * Singleton relay of named events to one EventListener. postEvent schedules delivery on the
 * executor returned by getMainThread, and events posted with no listener are dropped.
 * dispatchEvent checks the listener again when it runs, because removeListener may have cleared it
 * in between.
 */
package com.solvivik.smart.manager;

import com.facebook.react.bridge.WritableMap;
import com.solvivik.smart.listener.EventListener;
import com.solvivik.smart.utils.AppExecutors;

public class EventManager {

    public static EventManager instance;


    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public EventListener listener;

    private void dispatchEvent(String name, WritableMap extras) {
        if (listener == null) return;
        listener.onDataChange(name, extras);
    }

    public void removeListener() {
        this.listener = null;
    }


    public void setListener(EventListener callback) {
        this.listener = callback;
    }


    public void postEvent(String name, WritableMap extras) {
        if (listener == null) return;
        AppExecutors.getInstance().getMainThread().execute(() -> dispatchEvent(name, extras));
    }

}
