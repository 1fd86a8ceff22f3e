/*
 * Models a boolean data point for display and toggling. On construction and on every updateStatus,
 * it reads the current value, counting null or non-boolean values as false. It then looks up the
 * quickop_dp_<code>_on/_off label for status and boolDps, and the dp_<code>_on/_off label for
 * displayStatus, in the supplied display-message map. getDps builds the JSON command that sets the
 * point to the opposite value.
 */
package com.calverex.smart.commonbiz.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoolDpParseBean extends DpParseBean implements IBoolDpParseBean {
    /**
     * Holds exactly two pairs, true with the on label then false with the off label, whenever a
     * display map exists; it stays empty when the map is null.
     */
    private List<Pair<Boolean, String>> boolDps;

    HashMap<String, String> mDisplayMsg;
    String code;

    public BoolDpParseBean() {
    }

    @Override
    public List<Pair<Boolean, String>> getBoolDps() {
        return boolDps;
    }

    private void addBooleanDps(String code, HashMap<String, String> displayMsg) {
        // Cleared first so that repeated updateStatus calls keep exactly two entries.
        boolDps.clear();
        String displayKeyOnStatus = getQuickOpDpStatusDisplayKey(code, true);
        String displayKeyOffStatus = getQuickOpDpStatusDisplayKey(code, false);
        String displayNameOn = displayMsg.get(displayKeyOnStatus);
        String displayNameOff = displayMsg.get(displayKeyOffStatus);
        // Falls back to the key itself; for example, code "switch" with no entry gives
        // "quickop_dp_switch_on". Status, by contrast, falls back to "".
        String disPlayValueOn = !TextUtils.isEmpty(displayNameOn) ? displayNameOn : displayKeyOnStatus;
        String displayValueOff = !TextUtils.isEmpty(displayNameOff) ? displayNameOff : displayKeyOffStatus;
        boolDps.add(new Pair<>(true, disPlayValueOn));
        boolDps.add(new Pair<>(false, displayValueOff));
    }

    private String getBoolTypeDpDisplayStatusValue(String code, boolean value, HashMap<String, String> displayMsg) {
        String status = getDpStatusDisplayKey(code, value);
        String displayName = displayMsg != null ? displayMsg.get(status) : null;
        // Returns "" when there is no map or no non-empty entry for the key.
        return TextUtils.isEmpty(displayName) ? "" : displayName;
    }

    private String getBoolTypeDpDisplayValue(String code, boolean value, HashMap<String, String> displayMsg) {
        String status = getQuickOpDpStatusDisplayKey(code, value);
        String displayName = null;

        if (displayMsg != null) {
            displayName = displayMsg.get(status);
            // boolDps is refreshed only as a side effect here, and only when a map is present.
            addBooleanDps(code, displayMsg);
        }
        return TextUtils.isEmpty(displayName) ? "" : displayName;
    }

    private String getDpStatusDisplayKey(String code, boolean value) {
        // Lowercased after joining, so code "Switch_Led" with true gives "dp_switch_led_on".
        return new StringBuilder("dp_").append(code)
                .append(value ? "_on" : "_off")
                .toString()
                .toLowerCase();
    }

    private String getQuickOpDpStatusDisplayKey(String code, boolean value) {
        return new StringBuilder("quickop_dp_").append(code)
                .append(value ? "_on" : "_off")
                .toString()
                .toLowerCase();
    }

    public BoolDpParseBean(String dpId,
                           Object curDpValue,
                           SchemaBean schemaBean,
                           String showType,
                           HashMap<String, String> displayMsg) {
        this(dpId, curDpValue, schemaBean, null,
                showType, displayMsg);
    }


    public BoolDpParseBean(String dpId,
                           Object curDpValue,
                           SchemaBean schemaBean,
                           ProductStandardConfig.FunctionSchemaBean functionSchemaBean,
                           String showType,
                           HashMap<String, String> displayMsg) {
        super(dpId, curDpValue, schemaBean, functionSchemaBean, showType);
        this.mDisplayMsg = displayMsg;
        if (null != schemaBean) {
            this.code = schemaBean.getCode();
        } else {
            // Without a schema, the code is empty and keys become "dp__on" or "quickop_dp__off".
            this.code = "";
        }
        // boolDps must exist before updateStatus runs, because updateStatus fills it.
        this.boolDps = new ArrayList<>();
        updateStatus();
    }

    @Override
    public String getDps() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Writes the negated current value; for example, dpId "1" with true gives {"1":false}.
            // A null or non-Boolean value throws from the cast rather than returning "".
            jsonObject.put(dpId, !((boolean) curDpValue));
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps(Object curDpValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameter shadows the field, so this negates the passed value, not the stored
            // one.
            jsonObject.put(dpId, !((boolean) curDpValue));
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public void updateStatus() {

        boolean value = false;
        try {
            // Null yields false; a non-Boolean value makes the cast throw, which is caught,
            // leaving false.
            value = (curDpValue != null) && ((boolean) curDpValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String disPlayStatus = getBoolTypeDpDisplayValue(code, value, mDisplayMsg);
        setStatus(disPlayStatus);
        setDisplayStatus(getBoolTypeDpDisplayStatusValue(code, value, mDisplayMsg));
    }
}
