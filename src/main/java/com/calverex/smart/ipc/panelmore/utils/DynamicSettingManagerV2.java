/*
 * Builds the camera settings list from internal functions plus items registered from outside, in
 * an order an optional external sorter can change. The singleton holds shared state: per-tag
 * visibility config, registered view delegates, pre-parsed items, the sorter, an updater callback
 * and a lifecycle observer. processDisplayItem filters the internal functions and walks the sorted
 * tag list. For each tag it emits the internal function's items first, otherwise a wrapper for a
 * registered delegate, otherwise a registered parsed item. Config and registrations must be in
 * place before processDisplayItem runs to affect that build.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.DisplayableItemWrapper;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemSorter;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * V2 版本的动态设置列表管理器
 */
public class DynamicSettingManagerV2 {

    private IThingCameraSettingItemSorter sorter;
    private Updater updater;
    /**
     * Maps a tag to its delegate; the first delegate registered for a tag is kept.
     */
    private Map<String, IThingCameraSettingItemViewDelegate> outerDelegateMap = new HashMap<>();
    /**
     * Maps a tag to its visibility config; replaced wholesale by each onConfigCustomItem call and
     * null until the first one.
     */
    private Map<String, ThingCameraSettingConfigBean> configBeanMap;
    /**
     * Holds every delegate registered, including ones whose tag was already taken in
     * outerDelegateMap.
     */
    private Set<IThingCameraSettingItemViewDelegate> outerDelegateSet = new HashSet<>();
    /**
     * Holds items built by SettingItemParser, keyed by the item's own id rather than by the
     * registration type.
     */
    private Map<String, IDisplayableItem> outerIpcViewDelegateMap = new HashMap<>();
    private LifecycleEventObserver observer;

    private DynamicSettingManagerV2() {
    }

    public static class Holder {
        private static final DynamicSettingManagerV2 manager = new DynamicSettingManagerV2();

        private Holder() {
        }
    }

    public static DynamicSettingManagerV2 getInstance() {
        return Holder.manager;
    }

    public void addCameraSettingActivityLifeCycleObserver(LifecycleEventObserver observer) {
        this.observer = observer;
    }

    public LifecycleEventObserver getObserver() {
        return observer;
    }

    public Set<IThingCameraSettingItemViewDelegate> getOuterDelegateSet() {
        return outerDelegateSet;
    }

    public Updater getUpdater() {
        return updater;
    }

    public IThingCameraSettingItemViewDelegate getViewDelegate(String tag) {
        return outerDelegateMap.get(tag);
    }

    /**
     * Returns the config bean for a tag. Returns null for an empty tag, when no config is set, or
     * when the tag is not configured.
     */
    public ThingCameraSettingConfigBean isConfig(String tag) {
        if (!TextUtils.isEmpty(tag) && configBeanMap != null) {
            return configBeanMap.get(tag);
        }
        return null;
    }

    public void onConfigCustomItem(List<ThingCameraSettingConfigBean> list) {
        if (configBeanMap == null) {
            configBeanMap = new HashMap<>();
        }
        // Old entries are dropped first, so a null or empty list clears all custom config.
        configBeanMap.clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ThingCameraSettingConfigBean bean : list) {
            if (!TextUtils.isEmpty(bean.getTag())) {
                // Beans with an empty tag are ignored; if a tag repeats, the last bean wins.
                configBeanMap.put(bean.getTag(), bean);
            }
        }
    }

    private List<String> getAllFuncTag() {
        // The default order is the names of the DynamicSettingItemName constants, in declaration
        // order.
        DynamicSettingItemName[] values = DynamicSettingItemName.values();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            list.add(values[i].getName());
        }
        return list;
    }

    public List<String> outerSort(String devId) {
        List<String> result = getAllFuncTag();
        if (sorter != null) {
            // The sorter's list is returned unchanged; tags it omits are not shown by
            // processDisplayItem.
            List<String> out = sorter.process(devId, result);
            return out;
        }
        return result;
    }

    public List<IDisplayableItem> processDisplayItem(Context context, String devId,
                                                     List<ICameraFunc> itemList) {
        List<ICameraFunc> sdkItemList = new ArrayList<>();
        List<String> sdkTagList = new ArrayList<>();
        Map<String, ICameraFunc> funcMap = new HashMap<>();

        for (ICameraFunc func : itemList) {
            if (!TextUtils.isEmpty(func.dynamicTypeName())) {
                // Left out here: functions with an empty type name, unsupported ones, and those
                // whose config bean has visible set to false.
                if (!func.isSupport()) {
                    continue;
                }
                if (configBeanMap != null) {
                    ThingCameraSettingConfigBean bean = configBeanMap.get(func.dynamicTypeName());
                    if (bean != null && !bean.isVisible()) {
                        continue;
                    }
                }
                sdkItemList.add(func);
                sdkTagList.add(func.dynamicTypeName());
                // A repeated type name overwrites the earlier function in funcMap, so only the
                // last one can be shown.
                funcMap.put(func.dynamicTypeName(), func);
            }
        }
        // 获得外部排序，获得最终排序
        List<String> tangram = outerSort(devId);
        List<IDisplayableItem> list = new ArrayList<>();
        boolean isPreviousTitle = false;
        for (String type : tangram) {
            if (funcMap.containsKey(type)) {
                // Removing from funcMap makes each function appear once, even if the sorted list
                // repeats its tag.
                ICameraFunc removed = funcMap.remove(type);
                // 是 Title 并且上一项是 Title
                boolean isTitle = removed instanceof FuncDynamicTitle;
                if (isTitle && isPreviousTitle) {
                    // When two titles come in a row, the last item added by the earlier title is
                    // removed, so an empty heading is not shown. For example, tags [titleA,
                    // titleB, x] yield titleB's items and then x.
                    list.remove(list.size() - 1);
                }
                isPreviousTitle = isTitle;
                List<IDisplayableItem> itemList1 = removed.getDisplayableItemClassType(context);
                list.addAll(itemList1);
            } else if (outerDelegateMap.containsKey(type)) {
                IThingCameraSettingItemViewDelegate delegate = getInstance().getViewDelegate(type);
                if (delegate != null) {
                    // The list entry carries the tag and the delegate's class name instead of the
                    // delegate itself.
                    list.add(new DisplayableItemWrapper(type, delegate.getClass().getName()));
                    isPreviousTitle = false;
                }
            } else if (outerIpcViewDelegateMap.containsKey(type)) {
                list.add(outerIpcViewDelegateMap.get(type));
                isPreviousTitle = false;
            }
        }
        return list;
    }

    public void registerIpcViewDelegate(String itemType, SettingItemBean item) {
        IDisplayableItem displayableItem = SettingItemParser.parse(itemType, item);
        if (displayableItem != null) {
            // A null parse result registers nothing.
            outerIpcViewDelegateMap.put(displayableItem.getId(), displayableItem);
        }
    }

    public void registerViewDelegate(String tag, IThingCameraSettingItemViewDelegate delegate) {
        // Later registrations for the same tag are ignored in the map but still added to
        // outerDelegateSet.
        if (!outerDelegateMap.containsKey(tag)) {
            outerDelegateMap.put(tag, delegate);
        }
        outerDelegateSet.add(delegate);
    }

    public void removeViewDelegate(String tag) {
        if (outerDelegateMap.containsKey(tag)) {
            IThingCameraSettingItemViewDelegate delegate = outerDelegateMap.get(tag);
            outerDelegateMap.remove(tag);
            // Only the delegate mapped to the tag leaves the set; other delegates registered under
            // the same tag stay in it.
            outerDelegateSet.remove(delegate);
        }
        // Runs even when no delegate was mapped, so the same tag also clears a parsed item with
        // that id.
        outerIpcViewDelegateMap.remove(tag);
    }

    public void setSorter(IThingCameraSettingItemSorter sorter) {
        this.sorter = sorter;
    }

    public void setUpdater(Updater updater) {
        this.updater = updater;
    }

    public interface Updater {
        void update();
    }
}
