/*
 * Builds the page object that hosts an activity's tabs. The static getAppshellPage factories load
 * an AppShellConfig from either a JSON file name or a ready list. They record in a static flag
 * when that config has no tabs. They return AppShellMultiPage when more than one tab view survived
 * parsing, and AppShellSinglePage otherwise. The base class keeps the activity, config and content
 * container id and resolves the default tab. Its lifecycle and styling hooks do nothing, and its
 * lookups return null or -1 until a subclass overrides them.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;

import java.util.List;

/**
 * App页面
 */
public abstract class AppShellPage {

    private static final String DEFAULT_FILE_NAME = "tab_config.json";

    /**
     * Static, so one value is shared by every page in the process. It starts true, and each
     * factory call sets it from the config it loads, so isExistTabConfig reflects the page built
     * most recently.
     */
    private static boolean existTabConfig = true;

    protected final FragmentActivity activity;

    /**
     * 配置
     */
    protected AppShellConfig config;

    /**
     * xml fragment id
     */
    protected int contentId;


    public AppShellPage(FragmentActivity activity, AppShellConfig config, int contentId) {
        this.activity = activity;
        this.config = config;
        this.contentId = contentId;
    }


    /**
     * 获取Appshell
     *
     * @param activity 活动
     * @return AppShell
     */
    public static AppShellPage getAppshellPage(FragmentActivity activity, int contentId) {
        return getAppshellPage(activity, DEFAULT_FILE_NAME, contentId);
    }

    /**
     * 获取tab配置
     *
     * @return tab配置
     */
    public List<TabConfig> getConfigs() {
        return config.mTabConfigs;
    }

    /**
     * 获取默认tabName
     *
     * @return 默认tab名称
     */
    public String getDefaultTabName() {
        String defaultTab = null;
        if (activity.getIntent() != null) {
            defaultTab = activity.getIntent().getStringExtra("tab");
        }
        // A non-empty "tab" intent extra wins; otherwise the config default is used. A config
        // built from a list never sets mDefaultSelect, so with no extra that path returns null.
        return TextUtils.isEmpty(defaultTab) ? config.mDefaultSelect : defaultTab;
    }

    public void setOffscreenPageLimit(int limit) {
    }

    public int getCurrentItem() {
        // In this base class, -1 stands for having no current item.
        return -1;
    }

    /**
     * 设置分割线
     *
     * @param px    px
     * @param color 颜色
     */
    public void setDivider(int px, int color) {
    }

    /**
     * 设置 Tab 背景颜色
     */
    public void setTabBackgroundColor(int customTabBackgroundColor) {

    }

    public void setShowTabAnimation(boolean showTabAnimation) {
    }

    public boolean isExistTabConfig() {
        return existTabConfig;
    }

    /**
     * @return 获取fragment
     */
    public List<Fragment> getFragments() {
        return null;
    }

    /**
     * 获取当前fragment
     *
     * @return fragment
     */
    public Fragment getCurrentFragment() {
        return null;
    }
    /**
     * 获取Appshell
     *
     * @param activity  活动
     * @param fileName  file name config
     * @param contentId 内容容器id
     * @return AppShell
     */
    public static AppShellPage getAppshellPage(FragmentActivity activity, String fileName, int contentId) {
        AppShellConfig config = new AppShellConfig(activity, fileName);
        existTabConfig = !(config.mTabConfigs == null || config.mTabConfigs.size() < 1);
        // Two or more tab views choose the multi page, and one or zero choose the single page.
        // AppShellConfig adds no tab views when exactly one tab parses, so a one-tab config always
        // lands on the single page.
        return config.mTabViews.size() > 1 ? new AppShellMultiPage(activity, config, contentId) : new AppShellSinglePage(activity, config, contentId);
    }

    /**
     * 获取Appshell
     *
     * @param activity  活动
     * @param configs   tab配置
     * @param contentId 内容容器id
     * @return AppShell
     */
    public static AppShellPage getAppshellPage(FragmentActivity activity, List<TabConfig> configs, int contentId) {
        AppShellConfig config = new AppShellConfig(activity, configs);
        existTabConfig = !(config.mTabConfigs == null || config.mTabConfigs.size() < 1);
        return config.mTabViews.size() > 1 ? new AppShellMultiPage(activity, config, contentId) : new AppShellSinglePage(activity, config, contentId);
    }

    public void onResume() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }
}
