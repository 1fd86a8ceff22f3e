/*
 * Keeps the tab bar's state as LiveData that the tab pages observe. Every writer uses postValue,
 * so it can be called from any thread and observers get the value later on the main thread. Red
 * dots and badges live in private maps guarded by synchronized blocks, and each change posts a
 * fresh copy. saveToBundle reads the selection field and the LiveData values. restore replays them
 * through the same post methods, so observers redraw the restored state.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tab bar's state of a tab container (in no file; written from the tab pages, which read it
 * through its getters and as properties): the config it shows (colours and items, changed by the
 * mini app), the selected tab, the red dots and badge texts by tab index (as a string), and
 * whether the bar shows, with or without its animation. A container kept in the cache saves the
 * selection, dots, badges and visibility to its bundle.
 */
public class TabViewModel extends ViewModel {
    private static final String KEY_SELECTED = "tabSelectedIndex";
    private static final String KEY_RED_DOTS = "tabRedDots";
    private static final String KEY_BADGE_INDEXES = "tabBadgeIndexes";
    private static final String KEY_BADGE_TEXTS = "tabBadgeTexts";
    private static final String KEY_SHOW = "tabBarShow";

    private final MutableLiveData<MiniAppTabBarConfig> tabBarConfig = new MutableLiveData<>();
    private final MutableLiveData<Integer> tabBarIndex = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Boolean>> mapRedDotView = new MutableLiveData<>(new LinkedHashMap<>());
    private final MutableLiveData<Map<String, String>> mapBadgeView = new MutableLiveData<>(new LinkedHashMap<>());
    private final MutableLiveData<Boolean> showTabBar = new MutableLiveData<>(true);
    /**
     * Observers of the bar's visibility get a value only when it differs from the last one, so
     * posting the same visibility twice does not notify them again.
     */
    private final LiveData<Boolean> distinctShowTabBar = Transformations.distinctUntilChanged(showTabBar);
    /**
     * The source of truth for red dots, keyed by the tab index as a decimal string (index 2 is
     * stored as "2"). Only the synchronized blocks on this map touch it.
     */
    private final Map<String, Boolean> redDots = new LinkedHashMap<>();
    /**
     * Badge texts by tab index string, guarded by synchronizing on this map, the same way as
     * redDots.
     */
    private final Map<String, String> badges = new LinkedHashMap<>();
    /**
     * Set at once beside the posted tabBarIndex, so getSelectedIndex returns the newest index even
     * before the posted value is delivered.
     */
    private int selectedIndex;
    /**
     * Set before the visibility is posted in postShowTabBar, so a reader notified of that post
     * sees the animation flag that came with it.
     */
    private boolean tabBarAnim;

    public MutableLiveData<MiniAppTabBarConfig> getTabBarConfig() {
        return tabBarConfig;
    }

    public MutableLiveData<Integer> getTabBarIndex() {
        return tabBarIndex;
    }

    public MutableLiveData<Map<String, Boolean>> getMapRedDotView() {
        return mapRedDotView;
    }

    public MutableLiveData<Map<String, String>> getMapBadgeView() {
        return mapBadgeView;
    }

    public LiveData<Boolean> getDistinctShowTabBar() {
        return distinctShowTabBar;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isTabBarAnim() {
        return tabBarAnim;
    }

    public void postSelectedIndex(int index) {
        selectedIndex = index;
        tabBarIndex.postValue(index);
    }

    public void postTabBarConfig(MiniAppTabBarConfig config) {
        tabBarConfig.postValue(config);
    }

    /** Changes the bar's colours and border; a null value keeps the current one. */
    public void updateTabBarConfig(String color, String selectedColor, String backgroundColor, String borderStyle) {
        MiniAppTabBarConfig config = tabBarConfig.getValue();
        // Before any config has been set there is nothing to change, and the update is dropped
        // rather than kept for later.
        if (config == null) {
            return;
        }
        if (color != null) {
            config.setColor(color);
        }
        if (selectedColor != null) {
            config.setSelectedColor(selectedColor);
        }
        if (backgroundColor != null) {
            config.setBackgroundColor(backgroundColor);
        }
        if (borderStyle != null) {
            config.setBorderStyle(borderStyle);
        }
        // The same config object was changed in place; posting it again is what notifies
        // observers, since they are not told of field changes.
        tabBarConfig.postValue(config);
    }

    /** Changes one item's text and icons; a null value keeps the current one, an unknown index changes nothing. */
    public void updateTabBarItem(Integer index, String text, String iconPath, String selectedIconPath) {
        MiniAppTabBarConfig config = tabBarConfig.getValue();
        List<MiniAppTabBarItem> items = config == null ? null : config.getList();
        // Keeps the index inside the item list; with 4 items, index 4 or -1 returns without
        // change, as does a null index or a missing config or list.
        if (index == null || items == null || index < 0 || index >= items.size()) {
            return;
        }
        MiniAppTabBarItem item = items.get(index);
        if (text != null) {
            item.setText(text);
        }
        if (iconPath != null) {
            item.setIconPath(iconPath);
        }
        if (selectedIconPath != null) {
            item.setSelectedIconPath(selectedIconPath);
        }
        tabBarConfig.postValue(config);
    }

    public void addRedDot(Integer index) {
        if (index != null) {
            synchronized (redDots) {
                // Putting an index that is already there keeps a single entry, in the place it was
                // first added.
                redDots.put(index.toString(), true);
                // The posted value is a copy taken inside the lock, so it matches the map at this
                // moment, and later changes to redDots do not alter what observers already hold.
                mapRedDotView.postValue(new LinkedHashMap<>(redDots));
            }
        }
    }

    public void removeRedDot(Integer index) {
        if (index != null) {
            synchronized (redDots) {
                redDots.remove(index.toString());
                mapRedDotView.postValue(new LinkedHashMap<>(redDots));
            }
        }
    }

    public void addBadgeView(Integer index, String text) {
        if (index != null) {
            synchronized (badges) {
                // A null text is stored as an empty string, so the index keeps a badge entry, and
                // the saved text list has one text for each index.
                badges.put(index.toString(), text == null ? "" : text);
                mapBadgeView.postValue(new LinkedHashMap<>(badges));
            }
        }
    }

    public void removeBadgeView(Integer index) {
        if (index != null) {
            synchronized (badges) {
                badges.remove(index.toString());
                mapBadgeView.postValue(new LinkedHashMap<>(badges));
            }
        }
    }

    public void postShowTabBar(boolean show, boolean animation) {
        tabBarAnim = animation;
        showTabBar.postValue(show);
    }

    public Bundle saveToBundle() {
        return saveToBundle(null);
    }

    public Bundle saveToBundle(Bundle bundle) {
        // Writes into the caller's bundle when one is given; otherwise into a new one.
        Bundle out = bundle == null ? new Bundle() : bundle;
        out.putInt(KEY_SELECTED, selectedIndex);
        // Only the indexes are saved, because every dot value is true and restore sets them back
        // to true.
        out.putStringArrayList(KEY_RED_DOTS, new ArrayList<>(mapRedDotView.getValue().keySet()));
        // Keys and values come from the same LinkedHashMap in the same order, so text i belongs to
        // index i; {"0":"3","2":"new"} saves ["0","2"] and ["3","new"].
        out.putStringArrayList(KEY_BADGE_INDEXES, new ArrayList<>(mapBadgeView.getValue().keySet()));
        out.putStringArrayList(KEY_BADGE_TEXTS, new ArrayList<>(mapBadgeView.getValue().values()));
        // A missing value counts as shown; only an explicit false saves the bar as hidden.
        out.putBoolean(KEY_SHOW, !Boolean.FALSE.equals(showTabBar.getValue()));
        return out;
    }

    public void restore(Bundle bundle) {
        if (bundle.containsKey(KEY_SELECTED)) {
            // Goes through postSelectedIndex so the plain field and the LiveData agree.
            postSelectedIndex(bundle.getInt(KEY_SELECTED));
        }
        ArrayList<String> dots = bundle.getStringArrayList(KEY_RED_DOTS);
        if (dots != null) {
            // Built outside the lock; redDots gets its own copy of it through putAll, so later
            // edits to redDots leave the posted map unchanged.
            Map<String, Boolean> restored = new LinkedHashMap<>();
            for (String dot : dots) {
                restored.put(dot, true);
            }
            synchronized (redDots) {
                redDots.clear();
                redDots.putAll(restored);
                mapRedDotView.postValue(restored);
            }
        }
        ArrayList<String> indexes = bundle.getStringArrayList(KEY_BADGE_INDEXES);
        ArrayList<String> texts = bundle.getStringArrayList(KEY_BADGE_TEXTS);
        // Index and text lists of different lengths are dropped as a whole, and the current badges
        // stay as they were.
        if (indexes != null && texts != null && indexes.size() == texts.size()) {
            Map<String, String> restored = new LinkedHashMap<>();
            for (int i = 0; i < indexes.size(); i++) {
                restored.put(indexes.get(i), texts.get(i));
            }
            synchronized (badges) {
                badges.clear();
                badges.putAll(restored);
                mapBadgeView.postValue(restored);
            }
        }
        if (bundle.containsKey(KEY_SHOW)) {
            // A restored bar is never animated.
            postShowTabBar(bundle.getBoolean(KEY_SHOW), false);
        }
    }
}
