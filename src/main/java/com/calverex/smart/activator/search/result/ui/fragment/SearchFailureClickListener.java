/*
 * Dispatches a click on the search failure screen to one of three static handlers of its fragment,
 * selected by the type fixed at construction.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class SearchFailureClickListener implements View.OnClickListener {
    public final int type;

    public SearchFailureClickListener(SearchFailureFragment searchFailureFragment, int i) {
        this.type = i;
        this.fragment = searchFailureFragment;
    }

    public final SearchFailureFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchFailureFragment.onPrimaryClick(this.fragment, view);
                return;
            case 1:
                SearchFailureFragment.onSecondaryClick(this.fragment, view);
                return;
            // Every type besides 0 and 1, for example 3, reaches the tertiary handler.
            default:
                SearchFailureFragment.onTertiaryClick(this.fragment, view);
                return;
        }
    }
}
