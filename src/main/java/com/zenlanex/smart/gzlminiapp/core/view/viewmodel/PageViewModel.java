package com.zenlanex.smart.gzlminiapp.core.view.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;

/**
 * One mini-app page's state (in no file; written from the container pages, which read it through
 * its getters and as properties): its id and path, its page config with the dark mode it is shown
 * in, the menu button, status bar and left button it shows, whether its same-layer views are on,
 * and whether it is loading. A page kept in the cache saves it to its bundle and restores it from
 * there. The "silent" updates change the config without telling its observers (the page has
 * already shown the change).
 */
public class PageViewModel extends ViewModel {
    private static final String KEY_PAGE_ID = "pageId";
    private static final String KEY_PATH = "path";
    private static final String KEY_PAGE_TYPE = "pageType";
    private static final String KEY_PAGE_CONFIG = "pageConfig";
    private static final String KEY_DARK_MODE = "darkMode";
    private static final String KEY_MENU_BUTTON = "menuButtonStatus";
    private static final String KEY_STATUS_BAR = "statusBarVisible";
    private static final String KEY_LEFT_MENU = "leftMenuType";
    private static final String KEY_DIFF_LAYER = "enableDiffLayer";

    private final MutableLiveData<MiniAppPageConfig> pageConfig = new MutableLiveData<>();
    private final MutableLiveData<Boolean> darkMode = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> menuButtonLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> statusBarLive = new MutableLiveData<>();
    private final MutableLiveData<LeftToolbarMenuType> leftMenuType = new MutableLiveData<>();
    private String pageId;
    private String pagePath;
    private Boolean enableDiffLayer;
    private String pageOrientation;
    /** The menu button shows until the page hides it. */
    private Integer menuButtonStatus = android.view.View.VISIBLE;
    private MiniApp miniApp;
    private boolean loading;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public Boolean isEnableDiffLayer() {
        return enableDiffLayer;
    }

    public void setEnableDiffLayer(Boolean enableDiffLayer) {
        this.enableDiffLayer = enableDiffLayer;
    }

    public String getPageOrientation() {
        return pageOrientation;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public MutableLiveData<MiniAppPageConfig> getPageConfig() {
        return pageConfig;
    }

    public MutableLiveData<Boolean> getDarkMode() {
        return darkMode;
    }

    public MutableLiveData<Integer> getMenuButtonLive() {
        return menuButtonLive;
    }

    public MutableLiveData<Boolean> getStatusBarLive() {
        return statusBarLive;
    }

    public MutableLiveData<LeftToolbarMenuType> getLeftMenuType() {
        return leftMenuType;
    }

    public Integer getMenuButtonStatus() {
        return menuButtonStatus;
    }

    /** True from the page's load start until its first render, or until the mini app hides the loading itself. */
    public boolean isLoading() {
        return loading;
    }

    public void initMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    public void postPageConfig(MiniAppPageConfig config, boolean isDarkMode) {
        darkMode.postValue(isDarkMode);
        pageConfig.postValue(config);
    }

    /** The page's background colour: its config takes it and the page shows it again. */
    public void postBackground(String color) {
        MiniAppPageConfig config = pageConfig.getValue();
        if (config == null) {
            return;
        }
        config.setBackgroundColor(color);
        pageConfig.postValue(config);
    }

    public void updateTitleSilent(String title) {
        MiniAppPageConfig config = pageConfig.getValue();
        if (config != null) {
            config.setNavigationBarTitleText(title);
        }
    }

    public void updateNavigatorStyleSilent(String frontColor, String backgroundColor) {
        MiniAppPageConfig config = pageConfig.getValue();
        if (config != null) {
            config.setNavigationBarTextStyle(frontColor);
            config.setNavigationBarBackgroundColor(backgroundColor);
        }
    }

    /** Keeps the menu button's visibility without showing it (the page has applied it). */
    public void setMenuButtonStatus(int status) {
        menuButtonStatus = status;
    }

    public void setMenuButtonVisibility(int visibility) {
        menuButtonStatus = visibility;
        menuButtonLive.postValue(visibility);
    }

    public void setStatusBarVisibility(boolean visible) {
        statusBarLive.postValue(visible);
    }

    public void postLeftMenuType(LeftToolbarMenuType type) {
        leftMenuType.postValue(type);
    }

    public void onLoadStart() {
        loading = true;
    }

    public void onLoadEnd() {
        loading = false;
    }

    public void onManualHideLoadingByMiniApp() {
        loading = false;
    }

    public Bundle saveToBundle(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE_ID, pageId);
        bundle.putString(KEY_PATH, pagePath);
        bundle.putString(KEY_PAGE_TYPE, pageType);
        bundle.putSerializable(KEY_PAGE_CONFIG, pageConfig.getValue());
        bundle.putBoolean(KEY_DARK_MODE, Boolean.TRUE.equals(darkMode.getValue()));
        if (menuButtonStatus != null) {
            bundle.putInt(KEY_MENU_BUTTON, menuButtonStatus);
        }
        if (statusBarLive.getValue() != null) {
            bundle.putBoolean(KEY_STATUS_BAR, statusBarLive.getValue());
        }
        if (leftMenuType.getValue() != null) {
            bundle.putString(KEY_LEFT_MENU, leftMenuType.getValue().name());
        }
        if (enableDiffLayer != null) {
            bundle.putBoolean(KEY_DIFF_LAYER, enableDiffLayer);
        }
        return bundle;
    }

    public void restore(Bundle bundle) {
        if (bundle.getString(KEY_PAGE_ID) != null) {
            pageId = bundle.getString(KEY_PAGE_ID);
        }
        if (bundle.getString(KEY_PATH) != null) {
            pagePath = bundle.getString(KEY_PATH);
        }
        if (bundle.containsKey(KEY_DIFF_LAYER)) {
            enableDiffLayer = bundle.getBoolean(KEY_DIFF_LAYER);
        }
        if (bundle.containsKey(KEY_MENU_BUTTON)) {
            setMenuButtonVisibility(bundle.getInt(KEY_MENU_BUTTON));
        }
        if (bundle.containsKey(KEY_STATUS_BAR)) {
            setStatusBarVisibility(bundle.getBoolean(KEY_STATUS_BAR));
        }
        if (bundle.getString(KEY_LEFT_MENU) != null) {
            postLeftMenuType(LeftToolbarMenuType.valueOf(bundle.getString(KEY_LEFT_MENU)));
        }
        Object config = bundle.getSerializable(KEY_PAGE_CONFIG);
        if (config instanceof MiniAppPageConfig) {
            postPageConfig((MiniAppPageConfig) config, bundle.getBoolean(KEY_DARK_MODE));
        }
    }
}
