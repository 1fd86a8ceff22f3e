/*
 * Sends clicks to one of seven onCreate click handlers of MiniAppDToolsActivity, with the activity
 * and the clicked view. The selector is an index into a fixed table, not a lambda number: 0 goes
 * to $0, 1 to $10, 2 to $2, 3 to $4, 4 to $6, 5 to $8, and any other value, such as 6, to $11.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools;

import android.view.View;

public final class DToolsActivityClickListener implements View.OnClickListener {
    public final MiniAppDToolsActivity activity;
    public final int selector;

    public DToolsActivityClickListener(MiniAppDToolsActivity miniAppDToolsActivity, int selector) {
        this.selector = selector;
        this.activity = miniAppDToolsActivity;
    }

    @Override
    public final void onClick(View view) {
        // The selectors are not in lambda order, so check this table before adding or renumbering
        // a case.
        switch (this.selector) {
            case 0:
                MiniAppDToolsActivity.onCreate$lambda$0(this.activity, view);
                return;
            case 1:
                MiniAppDToolsActivity.onCreate$lambda$10(this.activity, view);
                return;
            case 2:
                MiniAppDToolsActivity.onCreate$lambda$2(this.activity, view);
                return;
            case 3:
                MiniAppDToolsActivity.onCreate$lambda$4(this.activity, view);
                return;
            case 4:
                MiniAppDToolsActivity.onCreate$lambda$6(this.activity, view);
                return;
            case 5:
                MiniAppDToolsActivity.onCreate$lambda$8(this.activity, view);
                return;
            default:
                MiniAppDToolsActivity.onCreate$lambda$11(this.activity, view);
                return;
        }
    }
}
