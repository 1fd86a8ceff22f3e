/*
 * One step of a multi-camera grid cell's camera (init, connect, preview, stop, destroy), run in
 * order on the cell's request queue unless the queue drops it first.
 */
package com.calverex.smart.ipc.camera.multi.camera;

public abstract class DealRunnable implements Runnable {

    @Override
    public void run() {
    }
}
