/*
 * Two callbacks on one CaptureSession, both run under the session's lock a. a() calls p with f,
 * but only while the session state is OPENED. b() stores the release completer in l.
 */
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;

public final class c0 implements CallbackToFutureAdapter.Resolver, CameraBurstCaptureCallback.CaptureSequenceCallback {
    public final CaptureSession e;

    public c0(CaptureSession captureSession) {
        this.e = captureSession;
    }

    public void a() {
        CaptureSession captureSession = this.e;
        synchronized (captureSession.a) {
            if (captureSession.j == CaptureSession.State.OPENED) {
                captureSession.p(captureSession.f);
            }
        }
    }

    @Override
    public Object b(CallbackToFutureAdapter.Completer completer) {
        CaptureSession captureSession = this.e;
        synchronized (captureSession.a) {
            // The condition given is that l is still null, so an earlier release completer is not
            // expected to be replaced.
            Preconditions.i(captureSession.l == null, "Release completer expected to be null");
            captureSession.l = completer;
            // The returned string labels the future and includes the session's toString.
            return "Release[session=" + captureSession + "]";
        }
    }
}
