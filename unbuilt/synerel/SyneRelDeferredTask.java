/*
 * Runnable that calls one of two static methods on the stored SyneRelActivity: kind 0 calls
 * showDebugOverDialog, and any other kind calls runAddWidget.
 */
package synerel;

import com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity;

public final class SyneRelDeferredTask implements Runnable {

    public final int kind;

    public final SyneRelActivity activity;

    public SyneRelDeferredTask(SyneRelActivity syneRelActivity, int kind) {
        this.kind = kind;
        this.activity = syneRelActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SyneRelActivity.showDebugOverDialog(this.activity);
                return;
            default:
                SyneRelActivity.runAddWidget(this.activity);
                return;
        }
    }
}
