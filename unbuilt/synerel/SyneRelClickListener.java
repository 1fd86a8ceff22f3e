/*
 * Click listener that passes the click and its view to a static handler on the stored
 * SyneRelActivity: kind 0 goes to onBackClicked, and any other kind goes to onRefreshClicked.
 */
package synerel;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity;

public final class SyneRelClickListener implements View.OnClickListener {

    public final int kind;

    public final SyneRelActivity activity;

    /**
     * The activity comes first and the kind second.
     */
    public SyneRelClickListener(SyneRelActivity syneRelActivity, int kind) {
        this.kind = kind;
        this.activity = syneRelActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SyneRelActivity.onBackClicked(this.activity, view);
                return;
            default:
                SyneRelActivity.onRefreshClicked(this.activity, view);
                return;
        }
    }
}
