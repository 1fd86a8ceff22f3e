/*
 * ImageCapture screen-flash listener that, on completion, calls c() on the shared
 * ScreenFlashWrapper while holding that wrapper's b lock, and first logs when the wrapper's field
 * d is null.
 */
package androidx.camera.core.internal;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;

import kotlin.Unit;

public final class ScreenFlashWrapperListener implements ImageCapture.ScreenFlashListener {
    public final ScreenFlashWrapper wrapper;

    public ScreenFlashWrapperListener(ScreenFlashWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override // androidx.camera.core.ImageCapture.ScreenFlashListener
    public final void onCompleted() {
        ScreenFlashWrapper screenFlashWrapper = this.wrapper;
        synchronized (screenFlashWrapper.b) {
            if (screenFlashWrapper.d == null) {
                // The null case is only logged; c() still runs right after it under the same lock.
                Logger.i("ScreenFlashWrapper", "apply: pendingListener is null!");
            }
            screenFlashWrapper.c();
            Unit unit = Unit.INSTANCE;
        }
    }
}
