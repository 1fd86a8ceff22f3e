/*
 * Builds JSON command strings for one integer-valued data point: getDps() moves the current value
 * one unit up or down, depending on a direction flag, while getDps(Object) sends a given value
 * unchanged. The constructor parses the schema's property text into a ValueSchemaBean and fills
 * the inherited range fields from it.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.ValueSchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 判断调节dp点bean
 */
public class ValueDpOperateBean extends DpOperateBean {
    /**
     * Direction used by getDps(): true (the default) increments and false decrements; setReduce
     * can only clear it, while setAddFlag can set either way.
     */
    private boolean isAddFlag = true;

    @Override
    public String getDps() {
        // Always a change of exactly one, not compared with min or max here, for example
        // curDpValue 5 with the flag true gives 6 under the key dpId.
        int value = (int) curDpValue;
        if (isAddFlag) {
            value++;
        } else {
            value--;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, value);
        } catch (JSONException e) {
            // An empty string stands for "no command", so callers must check for it.
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "ValueDpOperateBean{" +
                "max=" + max +
                ", min=" + min +
                ", step=" + step +
                ", isAddFlag=" + isAddFlag +
                '}';
    }

    @Override
    public String getDps(Object value) {
        try {
            // Casting an Object to int unboxes only an Integer; a Long, String or null throws, and
            // the catch turns that into an empty string.
            int temp = (int) value;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(dpId, temp);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public ValueDpOperateBean(String id, String code, String property, Object curValue, SchemaBean schemaBean) {
        super(id, code, property, curValue, schemaBean);
        // The schema property is a JSON string; its scale is stored as multiple.
        ValueSchemaBean valueSchemaBean = JSON.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        max = valueSchemaBean.getMax();
        min = valueSchemaBean.getMin();
        step = valueSchemaBean.getStep();
        unit = valueSchemaBean.getUnit();
        multiple = valueSchemaBean.getScale();
    }

    public boolean isAddFlag() {
        return isAddFlag;
    }

    public void setAddFlag(boolean addFlag) {
        isAddFlag = addFlag;
    }

    public void setReduce() {
        isAddFlag = false;
    }
}
