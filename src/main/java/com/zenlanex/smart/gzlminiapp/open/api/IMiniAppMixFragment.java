/*
 * A mini app's page as a fragment that a host screen holds (AbsMiniAppMixFragmentService makes
 * it): the fragment to add, and the host's word that the page is shown or left.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.fragment.app.Fragment;

public interface IMiniAppMixFragment {
    Fragment getMixFragment();

    void onEnter();

    void onLeave();
}
