/*
 * The generations of a service's listener registrations: open starts a generation (close ends it),
 * a listener registered in an open generation gets a token, and a token stays active while its
 * generation is current and its listener is not unregistered.
 */
package com.calverex.smart.ble.bs.scanhealth;

import java.util.HashMap;
import java.util.Map;

final class ListenerLifecycle<T> {
    private long generation;
    private boolean open;
    private final Map<T, ListenerToken<T>> tokens = new HashMap<>();

    static final class ListenerToken<T> {
        final T listener;
        final long generation;

        ListenerToken(T listener, long generation) {
            this.listener = listener;
            this.generation = generation;
        }
    }

    synchronized long open() {
        open = true;
        return ++generation;
    }

    synchronized long close() {
        open = false;
        tokens.clear();
        return generation;
    }

    synchronized long currentGeneration() {
        return generation;
    }

    synchronized boolean isCurrent(long lifecycleGeneration) {
        return open && generation == lifecycleGeneration;
    }

    synchronized ListenerToken<T> register(T listener) {
        if (!open) return null;
        ListenerToken<T> token = new ListenerToken<>(listener, generation);
        tokens.put(listener, token);
        return token;
    }

    synchronized void unregister(T listener) {
        tokens.remove(listener);
    }

    synchronized boolean isActive(ListenerToken<T> token) {
        return isCurrent(token.generation) && tokens.get(token.listener) == token;
    }

    void runIfActive(ListenerToken<T> token, Runnable task) {
        if (isActive(token)) task.run();
    }
}
