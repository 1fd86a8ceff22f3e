/*
 * Stand-in for the Bluetooth SDK's main-thread task queue: tasks enqueued on the main thread run
 * in order, a task enqueued while another runs waits for it; clear drops the waiting ones.
 */
package com.calverex.sdk.bluetooth;

import java.util.ArrayDeque;

public final class MainTaskQueue {
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private boolean running;

    public void enqueue(Runnable task) {
        waiting.add(task);
        if (running) return;
        running = true;
        try {
            Runnable next;
            while ((next = waiting.poll()) != null) next.run();
        } finally {
            running = false;
        }
    }

    public void clear() {
        waiting.clear();
    }
}
