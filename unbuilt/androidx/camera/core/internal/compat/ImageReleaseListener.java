/*
 * ImageWriter listener that moves each image-release callback onto the given executor, wrapping
 * the target and the releasing writer in a CompleterCallbackTask built with 13.
 */
package androidx.camera.core.internal.compat;

import app.flutter.result.CompleterCallbackTask;

import android.media.ImageWriter;

import androidx.camera.camera2.internal.c1_2;

import java.util.concurrent.Executor;

public final class ImageReleaseListener implements ImageWriter.OnImageReleasedListener {
    public final Executor executor;
    public final c1_2 target;

    public ImageReleaseListener(Executor executor, c1_2 target) {
        this.executor = executor;
        this.target = target;
    }

    @Override // android.media.ImageWriter.OnImageReleasedListener
    public final void onImageReleased(ImageWriter imageWriter) {
        // A new task is created for every release, so the work runs on the executor's thread and
        // not on the thread that delivers the ImageWriter callback.
        this.executor.execute(new CompleterCallbackTask(13, this.target, imageWriter));
    }
}
