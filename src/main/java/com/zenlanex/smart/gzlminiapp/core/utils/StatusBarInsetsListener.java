/*
 * Window-insets listener that forwards each insets pass to StatusBarUtil.applyNavBarPadding.
 * setNavBarLightModeAndPadding installs it on the content view, so the insets it returns come back
 * fully consumed.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final /* synthetic */ class StatusBarInsetsListener implements OnApplyWindowInsetsListener {
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return StatusBarUtil.applyNavBarPadding(view, windowInsetsCompat);
    }
}
