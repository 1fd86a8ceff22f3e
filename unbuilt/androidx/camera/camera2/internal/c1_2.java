/*
 * Ties an ImageProxy's lifetime to an ImageWriter: when the writer reports the image released, the
 * proxy is closed.
 */
package androidx.camera.camera2.internal;

import android.media.ImageWriter;

import androidx.camera.core.ImageProxy;

public final class c1_2 implements ImageWriter.OnImageReleasedListener {
    public final ImageProxy a;

    public c1_2(ImageProxy imageProxy) {
        this.a = imageProxy;
    }

    @Override
    public final void onImageReleased(ImageWriter imageWriter) {
        try {
            this.a.close();
        } catch (Throwable thrown) {
            // Written as a throw of the helper's result so the compiler sees that run cannot
            // complete normally here; the helper itself throws the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
