/*
 * A settings page of one choice (check rows whose ids are a row's id followed by a value of the
 * data point's range): the value of a row checked is sent to the camera's data point, and the
 * handler hears 1203 once the camera has it or 1116 when it is refused. Without rows of its own
 * (ICameraFunc), the page's rows are the data point's values (its schema's range, else the labels'
 * order), each under its label, the camera's current value checked.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnumChoiceModel extends FuncListModel {
    private final String dpCode;
    private final Map<String, String> labels = new LinkedHashMap<>();

    public EnumChoiceModel(Context context, String devId, SafeHandler handler, String dpCode) {
        super(context, devId, handler);
        this.dpCode = dpCode;
    }

    /** A value of the data point and its row's title. */
    public EnumChoiceModel label(String value, String title) {
        labels.put(value, title);
        return this;
    }

    /** Each value of the data point's schema range without a title of its own, titled by the format (its value for %s). */
    public EnumChoiceModel labelRange(String format) {
        EnumSchemaExBean schema = mMQTTCamera == null ? null : mMQTTCamera.querySchemaPropertyByDPCode(dpCode, EnumSchemaExBean.class);
        if (schema == null || schema.getRange() == null) return this;
        for (String value : schema.getRange()) {
            if (!labels.containsKey(value)) labels.put(value, String.format(format, value));
        }
        return this;
    }

    private String prefix() {
        return getClass().getSimpleName() + "_" + dpCode + "_";
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        if (labels.isEmpty()) return super.getListShowData();
        List<IDisplayableItem> rows = new ArrayList<>();
        if (mMQTTCamera == null || !mMQTTCamera.querySupportByDPCode(dpCode)) return rows;
        String current = mMQTTCamera.queryValueByDPCode(dpCode, String.class);
        EnumSchemaExBean schema = mMQTTCamera.querySchemaPropertyByDPCode(dpCode, EnumSchemaExBean.class);
        List<String> values = schema != null && schema.getRange() != null && !schema.getRange().isEmpty()
                ? schema.getRange() : new ArrayList<>(labels.keySet());
        for (String value : values) {
            if (!labels.containsKey(value)) continue;
            rows.add(DelegateUtil.generateCheckItem(prefix() + value, labels.get(value), NormaItem.LOCATE.MIDDLE, value.equals(current)));
        }
        return rows;
    }

    /** Sends the row's value; false when the id is no row of this page. */
    public boolean choose(String id) {
        if (id == null || mMQTTCamera == null) return false;
        String value;
        ICameraFunc func = find(id);
        if (func != null) {
            value = id.substring(func.getId().length());
        } else if (id.startsWith(prefix())) {
            value = id.substring(prefix().length());
        } else {
            return false;
        }
        Object sent = "true".equals(value) || "false".equals(value) ? Boolean.valueOf(value) : value;
        mMQTTCamera.publishDP(dpCode, sent, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1203);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1116);
            }
        });
        return true;
    }
}
