/*
 * The presenter of the one-choice page kept on the phone (camera_setting_common_cache_enum): the
 * values of its dp_language extra under their labels, the one stored for the camera under its sp_k
 * extra (else sp_default_value) checked; a row checked is stored and shown checked.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the choice only on the phone, in preferences named after devId, and sends nothing to the
 * camera; after each check the rows are rebuilt from that store.
 */
public class CameraSettingCacheEnumPresenter extends BasePanelMorePresenter {
    /**
     * Each row id is this prefix plus the value's key, so onChecked can tell this page's rows
     * apart from others and get the key back by stripping the prefix.
     */
    private static final String PREFIX = "CameraSettingCacheEnum_";

    private final IBaseListView mView;
    private final SharedPreferencesUtil mCache;
    private final String mKey;
    private final String mDefault;
    /**
     * TreeMap orders the rows by key as a string, so a key of "10" comes before "2".
     */
    private final Map<String, String> mLabels = new TreeMap<>();

    public CameraSettingCacheEnumPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mCache = new SharedPreferencesUtil(AppUtils.getContext(), devId);
        // The context must be an Activity, or this cast throws.
        Intent intent = ((Activity) context).getIntent();
        mKey = intent.getStringExtra("sp_k");
        mDefault = intent.getStringExtra("sp_default_value");
        Serializable labels = intent.getSerializableExtra("dp_language");
        // An extra that is not a Map leaves the list empty. Keys and values are turned into
        // strings, so an Integer key 1 matches a stored "1".
        if (labels instanceof Map) {
            for (Map.Entry<?, ?> label : ((Map<?, ?>) labels).entrySet()) {
                mLabels.put(String.valueOf(label.getKey()), String.valueOf(label.getValue()));
            }
        }
        mView.updateSettingList(rows());
    }

    private List<IDisplayableItem> rows() {
        // If no key equals the stored value, or the default, then no row is checked.
        String current = mCache.getStringValue(mKey, mDefault);
        List<IDisplayableItem> rows = new ArrayList<>();
        for (Map.Entry<String, String> label : mLabels.entrySet()) {
            rows.add(DelegateUtil.generateCheckItem(PREFIX + label.getKey(), label.getValue(), NormaItem.LOCATE.MIDDLE,
                    label.getKey().equals(current)));
        }
        return rows;
    }

    public void onChecked(String id, boolean isChecked) {
        // An id without the prefix is ignored. For example, the id CameraSettingCacheEnum_2 stores
        // "2".
        if (id == null || !id.startsWith(PREFIX)) return;
        mCache.putStringValue(mKey, id.substring(PREFIX.length()));
        mView.updateSettingList(rows());
    }
}
