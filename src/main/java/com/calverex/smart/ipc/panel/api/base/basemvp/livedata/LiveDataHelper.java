/*
 * Keeps one ThingLiveData per string key in a concurrent map, so every caller that shares this
 * helper also shares the same stream for a key. with creates the entry on first use, and observer
 * attaches a lifecycle-bound observer to it. onDetach empties the map, so any later with call
 * makes a new instance.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.calverex.android.eventbus.ThingLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveDataHelper {
    private Map<String, MutableLiveData<Object>> bus = new ConcurrentHashMap<>();

    public <T> void observer(String key, Class<T> type, LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        with(key, type).observe(lifecycleOwner, observer);
    }

    public void onDetach() {
        if (bus != null) {
            bus.clear();
        }
    }

    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) {
            bus.put(key, new ThingLiveData<Object>(key));
        }
        // The cast only fixes the compile-time type: the type argument is never checked against
        // the values posted to this key.
        return (MutableLiveData<T>) bus.get(key);
    }
}
