/*
 * Observer bound to a SyneRelActivity that casts each changed value for its kind and hands it on:
 * kind 0 casts to IDEDebugHotReloadModel for onHotReloadEvent, and any other kind casts to
 * IDEDebugIdeCloseModel for onIdeCloseEvent.
 */
package synerel;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel;
import com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity;

public final class SyneRelEventObserver implements Observer {

    public final int kind;

    public final SyneRelActivity activity;

    public SyneRelEventObserver(SyneRelActivity syneRelActivity, int kind) {
        this.kind = kind;
        this.activity = syneRelActivity;
    }

    // kind selects which debug event handler of the activity receives the value
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value of the other model type fails the cast, so each instance should observe only the
        // source matching its kind.
        switch (this.kind) {
            case 0:
                SyneRelActivity.onHotReloadEvent(this.activity, (IDEDebugHotReloadModel) obj);
                return;
            default:
                SyneRelActivity.onIdeCloseEvent(this.activity, (IDEDebugIdeCloseModel) obj);
                return;
        }
    }
}
