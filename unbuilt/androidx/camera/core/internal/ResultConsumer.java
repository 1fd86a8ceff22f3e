/*
 * Consumer whose type decides what to do when a result arrives. Type 0 releases a Surface and a
 * SurfaceTexture once a SurfaceRequest result comes in. Type 1 closes a SurfaceOutput owned by a
 * DualSurfaceProcessor and, if the processor still held a Surface for that output, runs GLUtils
 * and renderer calls with it. Any other type passes a Boolean to TUNIHomeDataManager.onResult. Any
 * Throwable, including a checked one from close, is rethrown unchanged through sneakyThrow.
 */
package androidx.camera.core.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.OpenGlRenderer;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.util.GLUtils;
import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager;

import java.io.Closeable;

public final class ResultConsumer implements Consumer {

    public final int type;
    public final Object first;
    public final Object second;

    public ResultConsumer(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        try {
            switch (this.type) {
                case 0:
                    // The result is cast but never read, so every result code leads to the same
                    // release of both objects.
                    SurfaceRequest.Result result = (SurfaceRequest.Result)obj;
                    Surface surface = (Surface)this.first;
                    surface.release();
                    ((SurfaceTexture)this.second).release();
                    break;
                case 1:
                    SurfaceOutput.Event event = (SurfaceOutput.Event)obj;
                    Closeable closeable = (SurfaceOutput)this.second;
                    // The output is closed before the map lookup, so it is closed even when the
                    // map no longer holds it.
                    closeable.close();
                    // remove returns null for an output that is already gone, which skips the GL
                    // calls and keeps a repeated event from touching the renderer again.
                    Surface surface2 = (Surface)((DualSurfaceProcessor)this.first).l.remove(closeable);
                    if (surface2 != null) {
                        OpenGlRenderer openGlRenderer = ((DualSurfaceProcessor)this.first).e;
                        GLUtils.d(openGlRenderer.a, true);
                        GLUtils.c(openGlRenderer.c);
                        openGlRenderer.i(surface2, true);
                    }
                    break;
                default:
                    Boolean bool = (Boolean)obj;
                    // A null Boolean is passed through as is; the value is not unboxed here.
                    TUNIHomeDataManager.onResult((TUNIHomeDataManager)this.first, (JSONObject)this.second, bool);
                    break;
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so its RuntimeException return type serves only to let
            // this line compile as a throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from Closeable.close) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
