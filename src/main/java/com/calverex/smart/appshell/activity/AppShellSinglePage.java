/*
 * The app shell with one page and no tab bar: the config's first page fills the content container.
 */
package com.calverex.smart.appshell.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.appshell.config.AppShellConfig;

import java.util.List;

/**
 * Shows only the config's first page in the content container, with no tab bar; getFragments still
 * reports every page of the config, though only the first is shown.
 */
public class AppShellSinglePage extends AppShellPage {

    public AppShellSinglePage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        Fragment fragment = getCurrentFragment();
        // The transaction is skipped when there are no pages or the page is already added;
        // commitNow attaches the page before the constructor returns.
        if (fragment != null && !fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().replace(contentId, fragment).commitNow();
        }
    }

    @Override
    public int getCurrentItem() {
        return config.mTabFragments.isEmpty() ? -1 : 0;
    }

    @Override
    public List<Fragment> getFragments() {
        return config.mTabFragments;
    }

    @Override
    public Fragment getCurrentFragment() {
        return config.mTabFragments.isEmpty() ? null : config.mTabFragments.get(0);
    }
}
