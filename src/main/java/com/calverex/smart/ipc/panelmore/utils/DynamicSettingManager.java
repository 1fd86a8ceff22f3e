/*
 * Orders camera setting functions by the positions listed in the configList.json asset and turns
 * the supported ones into displayable items. The asset is parsed lazily into indexMap and
 * emptyTagMap on the first call of either public method. The singleton keeps that result for the
 * rest of the process. getSortedDisplayItem drops functions not named in the config and adds one
 * FuncEmpty placeholder per group that has a supported bound function. It then sorts by position
 * and expands each supported function into its items.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.support.v4.media.LogIntentBundleBuilders;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.AssetUtils;
import com.calverex.smart.ipc.panelmore.func.FuncEmpty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicSettingManager {
    /**
     * Maps a config entry name to its zero-based position in cameraSettingIndex; stays null when
     * the asset gave no list.
     */
    private Map<String, Integer> indexMap;
    /**
     * Maps a bound function type to the placeholder name of the entry that listed it in bindTypes.
     */
    private Map<String, String> emptyTagMap;
    private boolean init = false;

    private DynamicSettingManager() {
    }

    public static class Holder {
        private static final DynamicSettingManager manager = new DynamicSettingManager();

        private Holder() {
        }
    }

    public static DynamicSettingManager getInstance() {
        return Holder.manager;
    }

    private void initIndex(Context context) {
        if (!init) {
            // Set before parsing so the asset is read at most once, even when parsing yields no
            // list.
            init = true;
            String configStr = AssetUtils.getJson(context, "configList.json");
            ConfigListBean configListBean = JSON.parseObject(configStr, ConfigListBean.class);
            if (configListBean == null) {
                return;
            }
            List<ConfigListBean.CameraSettingIndexBean> configList = configListBean.getCameraSettingIndex();
            if (configList == null) {
                return;
            }
            int index = 0;
            for (ConfigListBean.CameraSettingIndexBean indexBean : configList) {
                String name = indexBean.getType();
                List<String> bindTypes = indexBean.getBindTypes();
                if (bindTypes != null) {
                    // An entry that has bindTypes is indexed under a name built by textWithNumber from its
                    // position, not under its type. Every bound type then points to that name.
                    name = LogIntentBundleBuilders.textWithNumber(index, "empty");
                    if (emptyTagMap == null) {
                        emptyTagMap = new HashMap<>();
                    }
                    for (String bindType : bindTypes) {
                        emptyTagMap.put(bindType, name);
                    }
                }
                if (indexMap == null) {
                    indexMap = new HashMap<>();
                }
                indexMap.put(name, index);
                index++;
            }
        }
    }

    public List<IDisplayableItem> getSortedDisplayItem(Context context, List<ICameraFunc> itemList) {
        initIndex(context);
        List<CameraFuncHolder> holderList = new ArrayList<>();
        List<CameraFuncHolder> emptyList = null;
        Set<String> tagSet = null;

        for (ICameraFunc func : itemList) {
            // With a config present, functions whose type is absent from it are skipped entirely.
            // With no config, every function is kept with a null index.
            if (indexMap == null || indexMap.containsKey(func.dynamicTypeName())) {
                holderList.add(new CameraFuncHolder(func, indexMap == null ? null : indexMap.get(func.dynamicTypeName())));
            } else {
                continue;
            }
            // Example: config [A, group with bindTypes [B, C], B, C] gives A→0, group→1, B→2, C→3.
            // If B is supported, one FuncEmpty for the group is added at index 1. A supported C
            // then adds nothing more, because tagSet already holds that name.
            if (func.isSupport() && emptyTagMap != null && emptyTagMap.containsKey(func.dynamicTypeName())) {
                String tag = emptyTagMap.get(func.dynamicTypeName());
                if (indexMap.containsKey(tag)) {
                    if (tagSet == null) {
                        tagSet = new HashSet<>();
                    }
                    if (!tagSet.contains(tag)) {
                        tagSet.add(tag);
                        if (emptyList == null) {
                            emptyList = new ArrayList<>();
                        }
                        emptyList.add(new CameraFuncHolder(new FuncEmpty(tag), indexMap.get(tag)));
                    }
                }
            }
        }
        if (emptyList != null) {
            holderList.addAll(emptyList);
        }
        Collections.sort(holderList, new Comparator<CameraFuncHolder>() {
            @Override
            public int compare(CameraFuncHolder holder1, CameraFuncHolder holder2) {
                // Sorts ascending by configured position; Collections.sort is stable, so entries
                // sharing an index keep their input order.
                return holder1.index - holder2.index;
            }
        });

        List<IDisplayableItem> list = new ArrayList<>();
        for (CameraFuncHolder holder : holderList) {
            // Unsupported functions still take part in sorting but contribute no items.
            if (holder.func.isSupport()) {
                list.addAll(holder.func.getDisplayableItemClassType(context));
            }
        }
        return list;
    }

    /**
     * True only when the asset produced at least one indexed entry.
     */
    public boolean isDynamicConfigExist(Context context) {
        initIndex(context);
        return indexMap != null && !indexMap.isEmpty();
    }
}
