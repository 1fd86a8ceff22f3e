/*
 * The device cloud's home state as the app sees it: the current home, the observers told of its
 * changes, and the list of homes.
 */
package com.solvivik.smart.api;

import com.solvivik.smart.listener.OnDataChangeObserver;

public interface IApiManager<T> {
    void addObserver(OnDataChangeObserver observable);

    void removeObserver(OnDataChangeObserver observable);

    void notifyObservers();

    void clearObservers();

    void setCurrentHome(T currentHome);

    T getCurrentHome();

    long getCurrentHomeId();

    void queryHomeList(RequestListener listener);
}
