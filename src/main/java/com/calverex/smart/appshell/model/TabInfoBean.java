/*
 * A parsed tab: its config, its getter, and the indicator view and page the getter made.
 */
package com.calverex.smart.appshell.model;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.appshell.config.TabConfig;

public class TabInfoBean {
    public TabConfig mConfig;
    public ITabGetter mTabGetter;
    public View mTabView;
    public Fragment mTabFragment;
}
