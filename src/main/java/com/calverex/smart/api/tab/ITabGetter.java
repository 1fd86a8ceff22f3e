/*
 * A tab of the app shell, named by its class in the tab config: its indicator in the tab bar and
 * its page.
 */
package com.calverex.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface ITabGetter {
    View getIndicatorView(Context context);

    Fragment getFragment();
}
