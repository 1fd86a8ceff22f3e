/*
 * Models an enum data point. Its range comes from the schema's property JSON, parsed with fastjson
 * into EnumSchemaExBean. Each updateStatus rebuilds one display name per range value, using the
 * quickop label or else the key itself, and sets status and displayStatus for the range entry
 * equal to the current value. getDps() steps to the next range value, wrapping at the end, while
 * getDps(Object) writes the given value as it is.
 */
package com.calverex.smart.commonbiz.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EnumDpParseBean extends DpParseBean implements IEnumDpParseBean {
    HashMap<String, String> mDisplayMsg;
    /**
     * Parallel to rangList in the same order, and rebuilt on every updateStatus.
     */
    ArrayList<String> displayNameList;
    ArrayList<Object> rangList;
    String code;

    private SchemaBean schemaBean;

    public EnumDpParseBean() {
    }

    private String getEnumTypeDpDisplayStatusValue(String code, String value, HashMap<String, String> displayMsg) {
        String status = getDpValuesDisplayKey(code, value);
        String displayName = displayMsg != null ? displayMsg.get(status) : null;
        return TextUtils.isEmpty(displayName) ? "" : displayName;
    }

    private String getDpValuesDisplayKey(String code, String value) {
        // For example, code "mode" with value "Auto" gives "dp_mode_auto".
        return ("dp_" + code + "_" + value).toLowerCase();
    }

    private String getQuickOpDpValuesDisplayKey(String code, String value) {
        return ("quickop_dp_" + code + "_" + value).toLowerCase();
    }

    private String getEnumTypeDpDisplayValue(String code, String value, HashMap<String, String> displayMsg) {
        String status = getQuickOpDpValuesDisplayKey(code, value);
        String displayName = displayMsg != null ? displayMsg.get(status) : null;
        // Unlike the status lookup, this falls back to the key itself rather than "".
        return TextUtils.isEmpty(displayName) ? status : displayName;
    }

    private void setStatus() {

        // Matching uses equals, so the types must agree as well. If no range entry matches, status
        // and displayStatus keep their previous values, which are null right after construction.
        for (Object range : rangList) {
            String displayName = getEnumTypeDpDisplayValue(code, String.valueOf(range), mDisplayMsg);
            displayNameList.add(displayName);
            if (range.equals(curDpValue)) {
                setDisplayStatus(getEnumTypeDpDisplayStatusValue(schemaBean.getCode(), String.valueOf(curDpValue), mDisplayMsg));
                setStatus(displayName);
            }
        }
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public ArrayList<Object> getRangList() {
        return rangList;
    }

    public void setRangList(ArrayList<Object> rangList) {
        this.rangList = rangList;
    }

    public void setDisplayNameList(ArrayList<String> displayNameList) {
        this.displayNameList = displayNameList;
    }

    @Override
    public ArrayList<String> getDisplayNameList() {
        return displayNameList;
    }

    public EnumDpParseBean(String dpId,
                           Object curDpValue,
                           SchemaBean schemaBean,
                           String showType,
                           HashMap<String, String> displayMsg) {
        this(dpId, curDpValue, schemaBean, null, showType, displayMsg);
    }

    public EnumDpParseBean(String dpId,
                           Object curDpValue,
                           SchemaBean schemaBean,
                           ProductStandardConfig.FunctionSchemaBean functionSchemaBean,
                           String showType,
                           HashMap<String, String> displayMsg) {
        super(dpId, curDpValue, schemaBean, functionSchemaBean, showType);
        this.schemaBean = schemaBean;
        // Requires a non-null schema whose property parses to an object with a range; otherwise
        // this throws NullPointerException.
        EnumSchemaExBean enumSchemaExBean = JSON.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        this.rangList = new ArrayList<>();
        this.rangList.addAll(enumSchemaExBean.getRange());
        this.code = schemaBean.getCode();
        this.mDisplayMsg = displayMsg;
        this.displayNameList = new ArrayList<>();

        updateStatus();
    }

    @Override
    public String getDps() {
        // Example: range [a, b, c] with current c gives index 2, 3 >= 3 wraps to 0, and the
        // command sends a. A value not in the range gives -1, so the first value is sent; an empty
        // range throws on get(0).
        int index = rangList.indexOf(this.curDpValue);
        int nextRangeIndex = index + 1 >= rangList.size() ? 0 : index + 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, rangList.get(nextRangeIndex));
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }


    @Override
    public String getDps(Object curDpValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the given value unchanged, with no check against the range.
            jsonObject.put(dpId, curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public void updateStatus() {
        // Cleared before setStatus appends again, so the list does not grow on every update.
        displayNameList.clear();
        setStatus();
    }
}
