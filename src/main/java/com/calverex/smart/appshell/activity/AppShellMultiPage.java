/*
 * The app shell with a tab bar: the pages of the config in a pager, the tab views in a bar below.
 * A tap on a tab with a page shows it; a tab with only a link opens the link. The tab asked for by
 * the intent's "tab" extra (else the config's default) is shown first, and again on a new intent.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.adapter.AppShellAdapter;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.tab.ThingTabConfig;

import java.util.List;

/**
 * Fills the content container with a pager of the config's pages and a bar holding every tab view.
 * Each tab view carries its TabConfig as a tag under the layout id, which is read back on taps and
 * by name lookups. A page tab's index in mFragmentTabView is used as its pager position, so that
 * list must keep the order of mTabFragments. Every page change runs markSelected, which keeps the
 * bar and the tab change manager in step with the pager.
 */
public class AppShellMultiPage extends AppShellPage {
    private final ViewPager viewPager;
    private final AppShellAdapter adapter;

    public AppShellMultiPage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        ViewGroup container = activity.findViewById(contentId);
        View root = LayoutInflater.from(activity).inflate(R.layout.appshell_activity_multi_page, container, true);
        viewPager = root.findViewById(R.id.appshell_view_pager);
        LinearLayout tabBar = root.findViewById(R.id.appshell_tab_bar);
        adapter = new AppShellAdapter(activity.getSupportFragmentManager());
        adapter.addFragments(config.mTabFragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        for (View tab : config.mTabViews) {
            // Width 0 with weight 1 splits the bar evenly among all tabs, link tabs included.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(v -> {
                TabConfig tabConfig = (TabConfig) v.getTag(R.layout.appshell_activity_multi_page);
                // A page tab switches without animation: with page tabs A and C, tapping C selects
                // pager item 1. Any other tab opens its url, and does nothing when it has no
                // config or its url is empty.
                if (config.mFragmentTabView.contains(v)) {
                    viewPager.setCurrentItem(config.mFragmentTabView.indexOf(v), false);
                } else if (tabConfig != null && !TextUtils.isEmpty(tabConfig.url)) {
                    UrlRouter.execute(activity, tabConfig.url);
                }
            });
        }
        selectTab(getDefaultTabName());
        // The starting page is marked here because no page change fires when selectTab finds no
        // tab of that name.
        markSelected(viewPager.getCurrentItem());
    }

    /**
     * Shows the first page tab whose config name equals name; an unknown or null name leaves the
     * current page.
     */
    private void selectTab(String name) {
        for (View tab : config.mFragmentTabView) {
            TabConfig tabConfig = (TabConfig) tab.getTag(R.layout.appshell_activity_multi_page);
            if (tabConfig != null && TextUtils.equals(tabConfig.name, name)) {
                viewPager.setCurrentItem(config.mFragmentTabView.indexOf(tab), false);
                return;
            }
        }
    }

    private void markSelected(int position) {
        for (int i = 0; i < config.mFragmentTabView.size(); i++) {
            config.mFragmentTabView.get(i).setSelected(i == position);
        }
        // Only page tabs get the selected flag. The manager is told only for a valid position, and
        // gets null when the tab has no config.
        if (position >= 0 && position < config.mFragmentTabView.size()) {
            TabConfig tabConfig = (TabConfig) config.mFragmentTabView.get(position).getTag(R.layout.appshell_activity_multi_page);
            ThingTabConfig.getInstance().getTabChangeManager().onTabChanged(tabConfig == null ? null : tabConfig.name);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        String tab = intent == null ? null : intent.getStringExtra("tab");
        // A missing or empty tab extra keeps the page shown.
        if (!TextUtils.isEmpty(tab)) {
            selectTab(tab);
        }
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public List<Fragment> getFragments() {
        return adapter.getFragments();
    }

    @Override
    public Fragment getCurrentFragment() {
        return adapter.getItem(viewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
    }
}
