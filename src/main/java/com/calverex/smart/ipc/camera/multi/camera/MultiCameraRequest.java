/*
 * The step queue of one multi-camera grid cell's camera: its steps run one at a time, in the order
 * given, on a pool shared by the grid's cameras. A stop drops the connect and preview steps still
 * waiting (a camera being released needs neither) before its own stop runs; clearAll drops every
 * step still waiting and the cell's camera.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiCameraRequest {
    private static final String TAG = "MultiCameraRequest";
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "multi-camera-request");
        thread.setDaemon(true);
        return thread;
    });

    private enum Kind { INIT, CONNECT, START_PREVIEW, STOP_PREVIEW, STOP, DESTROY, OTHER }

    private static final class Step {
        final Kind kind;
        final Runnable runnable;

        Step(Kind kind, Runnable runnable) {
            this.kind = kind;
            this.runnable = runnable;
        }
    }

    private final ArrayDeque<Step> steps = new ArrayDeque<>();
    private boolean running;
    private MultiCameraBean multiCameraBean;
    private String name = "";

    /** Runs what it is given after the steps given before it, as a step of this queue. */
    private final Executor executor = command -> enqueue(Kind.OTHER, command);

    public MultiCameraRequest(MultiCameraBean multiCameraBean) {
        this.multiCameraBean = multiCameraBean;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void initOperate(DealRunnable runnable) {
        enqueue(Kind.INIT, runnable);
    }

    public void connectOperate(DealRunnable runnable) {
        enqueue(Kind.CONNECT, runnable);
    }

    public void startPreviewOperate(DealRunnable runnable) {
        enqueue(Kind.START_PREVIEW, runnable);
    }

    public void stopPreviewOperate(DealRunnable runnable) {
        enqueue(Kind.STOP_PREVIEW, runnable);
    }

    public void stopOperate(DealRunnable runnable) {
        synchronized (steps) {
            Iterator<Step> waiting = steps.iterator();
            while (waiting.hasNext()) {
                Kind kind = waiting.next().kind;
                if (kind == Kind.CONNECT || kind == Kind.START_PREVIEW) {
                    waiting.remove();
                }
            }
        }
        enqueue(Kind.STOP, runnable);
    }

    public void destroyOperate(DealRunnable runnable) {
        enqueue(Kind.DESTROY, runnable);
    }

    public void clearAll() {
        synchronized (steps) {
            steps.clear();
            multiCameraBean = null;
        }
    }

    private void enqueue(Kind kind, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        synchronized (steps) {
            steps.add(new Step(kind, runnable));
            if (running) {
                return;
            }
            running = true;
        }
        POOL.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Step step;
            synchronized (steps) {
                step = steps.poll();
                if (step == null) {
                    running = false;
                    return;
                }
            }
            try {
                step.runnable.run();
            } catch (RuntimeException e) {
                L.e(TAG, name + " " + step.kind + " failed: " + e);
            }
        }
    }
}
