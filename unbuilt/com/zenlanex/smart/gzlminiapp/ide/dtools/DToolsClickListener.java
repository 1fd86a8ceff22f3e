/*
 * Sends clicks to one of two DToolsBaseFragment view handlers: selector 0 goes to the first, any
 * other value to the second. Each receives the fragment and the clicked view.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools;

import android.view.View;

public final class DToolsClickListener implements View.OnClickListener {
    public final DToolsBaseFragment fragment;
    public final int selector;

    public DToolsClickListener(DToolsBaseFragment dToolsBaseFragment, int selector) {
        this.selector = selector;
        this.fragment = dToolsBaseFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so every other selector shares the default branch.
        switch (this.selector) {
            case 0:
                DToolsBaseFragment.onViewCreated$lambda$1$lambda$0(this.fragment, view);
                break;
            default:
                DToolsBaseFragment.onViewCreated$lambda$3$lambda$2(this.fragment, view);
                break;
        }
    }
}
