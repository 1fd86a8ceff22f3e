/*
 * Turns a list of tab configs into tab views, fragments and tab getters for the app shell. Each
 * config names a tab getter class, which is loaded by name and instantiated. Its indicator view
 * and fragment go into TabInfoBean entries, and parser then filters those into the parallel public
 * lists. The file constructor reads through AppShellConfigLoader, but a preview module kept in
 * secure preferences can take over. All work happens in the constructor, so the lists are complete
 * once it returns.
 */
package com.calverex.smart.appshell.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.api.tab.bar.IStyleAwareItem;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.model.TabInfoBean;
import com.calverex.smart.appshell.model.TabModule;
import com.calverex.smart.appshell.widget.TabItemView;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.tab.ThingTabConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 首页配置
 * <p>
 * Page Config
 */

public class AppShellConfig {
    private static final String TAG = "AppShellConfig";
    /**
     * Tab View
     */
    public List<View> mTabViews = new ArrayList<>();
    /**
     * Fragment
     */
    public List<Fragment> mTabFragments = new ArrayList<>();
    /**
     * Fragment Tab View
     */
    public List<View> mFragmentTabView = new ArrayList<>();

    /**
     * Fragment Tab Getter
     */
    public List<ITabGetter> mFragmentTabGetter = new ArrayList<>();
    /**
     * Tab配置
     */
    public List<TabConfig> mTabConfigs;

    /**
     * Tab Info
     */
    public List<TabInfoBean> mTabInfoBeans;

    /**
     * 默认选中的Tab
     */
    public String mDefaultSelect;


    public AppShellConfig(Context context, List<TabConfig> configs) {
        this.mTabConfigs = configs;
        // mDefaultSelect is not set on this path and stays null.
        parser(context);
    }


    public AppShellConfig(Context context, String fileName) {
        TabModule module = AppShellConfigLoader.getTabModuleInfo(context, fileName);
        TabModule iotPreview = getIoTPreview();
        // A stored preview module with a non-empty tab list replaces the file's module entirely,
        // defaultSelect included.
        if (iotPreview != null && iotPreview.tabList != null) {
            module = iotPreview;
        }

        if (module != null) {
            this.mTabConfigs = module.tabList;
            this.mDefaultSelect = module.defaultSelect;
        } else {
            // With no module there are no tabs. parser then builds empty lists, and the page
            // factory falls back to the single page.
            this.mTabConfigs = Collections.emptyList();
            this.mDefaultSelect = "";
        }
        parser(context);
    }

    private TabModule getIoTPreview() {
        // Only a parsed module with a non-empty tabList counts. Any other result returns null, so
        // the file config is kept.
        TabModule module = JSON.parseObject(ThingSecurityPreferenceGlobalUtil.getString("iot_preview_tabmodule"),
                TabModule.class);
        if (module != null && module.tabList != null && !module.tabList.isEmpty()) {
            return module;
        }
        return null;
    }
    /**
     * Parser Config
     *
     * @param context 上下文
     */
    private void parser(Context context) {
        mTabInfoBeans = parserTabList(context, mTabConfigs);
        // Exactly one parsed tab is handled separately. Only its fragment is kept and mTabViews
        // stays empty, so no tab bar views are built.
        if (mTabInfoBeans.size() == 1) {
            LogUtil.w(TAG, "single tab");
            if (mTabInfoBeans.get(0).mTabFragment == null) {
                LogUtil.e(TAG, "no tab for single config");
                throw new RuntimeException("invalid tab config");
            }
            mTabFragments.add(mTabInfoBeans.get(0).mTabFragment);
            return;
        }
        int index = 0;
        for (TabInfoBean info : mTabInfoBeans) {
            // An entry with no indicator view is dropped from every list here, even though
            // parserTabList kept it for its fragment.
            if (info.mTabView == null) {
                LogUtil.w(TAG, "no valid BaseTabView: " + info.mConfig.tabGetter);
                continue;
            }
            if (TextUtils.isEmpty(info.mConfig.url) && info.mTabFragment == null) {
                LogUtil.w(TAG, "no valid url or fragment");
                continue;
            }

            // For fragment tabs the lists grow together, so position i in mTabFragments,
            // mFragmentTabView and mFragmentTabGetter refers to one tab. index counts only the
            // tabs that are kept. With beans A, B (no view) and C, A gets 0 and C gets 1, because
            // B is skipped before the counter moves.
            mTabViews.add(info.mTabView);
            if (info.mTabFragment != null) {
                mTabFragments.add(info.mTabFragment);
                mFragmentTabView.add(info.mTabView);
                mFragmentTabGetter.add(info.mTabGetter);
                info.mConfig.index = index;
                index++;
            }
        }
    }

    /**
     * Parser Tab List
     *
     * @param context 上下文
     * @param configs tab配置
     */
    private List<TabInfoBean> parserTabList(Context context, List<TabConfig> configs) {

        List<TabInfoBean> beans = new ArrayList<>();
        for (TabConfig config : configs) {
            TabInfoBean bean = new TabInfoBean();
            bean.mConfig = config;
            // A config with no tab getter name is reported to ThingTabConfig through skipConfig
            // and gets no entry.
            if (TextUtils.isEmpty(config.tabGetter)) {
                ThingTabConfig.getInstance().skipConfig(config);
                LogUtil.e(TAG, "tabGetter is null: " + config.name);
                continue;
            }

            try {
                // Class loading, instantiation, the ITabGetter cast and the getter's own calls all
                // run inside the try. Any exception skips only this config, and the loop
                // continues.
                Class tabGetterClass = AppUtils.getClassLoader().loadClass(config.tabGetter);
                bean.mTabGetter = (ITabGetter) tabGetterClass.newInstance();
                bean.mTabView = bean.mTabGetter.getIndicatorView(context);
                if (bean.mTabGetter instanceof BaseTabWidget) {
                    ((BaseTabWidget) bean.mTabGetter).setChangeListener(ThingTabConfig.getInstance().getTabChangeManager());
                }
                if (bean.mTabView != null) {
                    // The config is attached to the view as a tag, keyed by the
                    // appshell_activity_multi_page layout id, so it can be read back from the view
                    // later.
                    bean.mTabView.setTag(R.layout.appshell_activity_multi_page, config);
                    if (bean.mTabView instanceof ITabItemUi) {
                        ITabItemUi tabItemUI = ((ITabItemUi) bean.mTabView);
                        if (config.isNormalTint != null || config.isSelectTint != null) {
                            if (bean.mTabView instanceof TabItemView) {
                                TabItemView tabView = (TabItemView) bean.mTabView;
                                boolean isBottom = false;
                                if (bean.mTabView instanceof IStyleAwareItem) {
                                    String style = ((IStyleAwareItem) bean.mTabView).style();
                                    // Both named styles force tinting on for both states,
                                    // overriding isNormalTint and isSelectTint. Any other style,
                                    // or a view that is not an IStyleAwareItem, uses the config's
                                    // flags.
                                    isBottom = Objects.equals(style, "bottom_icon_style")
                                            || Objects.equals(style, "fixed_tint_mixed_style");
                                }
                                int normalColor = ThingTabConfig.getInstance().getIconNormalColor();
                                int selectColor = ThingTabConfig.getInstance().getIconSelectedColor();
                                tabView.setIconColorFilter(normalColor, selectColor,
                                        isBottom ? true : Boolean.TRUE.equals(config.isNormalTint),
                                        isBottom ? true : Boolean.TRUE.equals(config.isSelectTint));
                            } else {
                                tabItemUI.setIconColorFilter(ThingTabConfig.getInstance().getIconNormalColor(),
                                        ThingTabConfig.getInstance().getIconSelectedColor());
                            }
                        }
                    }
                } else {
                    // A missing view reports the config as skipped. The bean is still kept below
                    // if the getter supplies a fragment.
                    ThingTabConfig.getInstance().skipConfig(config);
                    LogUtil.d(TAG, "parser tabGetter tabview is null: " + config.tabGetter);
                }
                //没有fragment没必要缓存
                Fragment fragment = bean.mTabGetter.getFragment();
                // This is the only place an entry is added, so a tab that has a view but no
                // fragment is left out of the result.
                if (fragment != null) {
                    bean.mTabFragment = fragment;
                    beans.add(bean);
                }
                LogUtil.d(TAG, "parser tabGetter finish: " + config.tabGetter);

            } catch (Exception e) {
                ThingTabConfig.getInstance().skipConfig(config);
                LogUtil.e(TAG, "parser tab config failed : " + config.tabGetter, e);
            }
        }
        return beans;
    }

}
