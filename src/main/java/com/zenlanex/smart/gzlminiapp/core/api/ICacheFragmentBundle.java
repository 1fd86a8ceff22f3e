/*
 * A mini app page fragment that can be kept in the memory cache: its page id, its launch
 * bundle, and the web view page with the view that holds it.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import android.os.Bundle;
import android.view.View;

public interface ICacheFragmentBundle {
    String getFragmentPageId();

    Bundle getFragmentBundle();

    IWebViewPage getFragmentWebView();

    View getFragmentWebViewParent();
}
