/*
 * Wraps a string-typed data point so it can be encoded as a JSON command string. The constructor
 * reads the maximum length from the schema's property JSON and sets the status from the current
 * value. Both getDps variants send the value under the bean's own dp id when there is no function
 * schema. With a function schema, they fill its strategy template with the value and spread the
 * resulting fields over the related dp ids.
 */
package com.calverex.smart.commonbiz.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.StringSchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StringDpParseBean extends DpParseBean implements IStringDpParseBean {
    private static final String TAG = "StringDpParseBean";
    private int maxlen;
    HashMap<String, String> mDisplayMsg;

    public StringDpParseBean(String dpId, Object dpValue, SchemaBean schemaBean, String dpCode, HashMap<String, String> displayMsg) {
        this(dpId, dpValue, schemaBean, null, dpCode, displayMsg);
    }

    public StringDpParseBean(String dpId, Object dpValue, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String dpCode, HashMap<String, String> displayMsg) {
        super(dpId, dpValue, schemaBean, functionSchemaBean, dpCode);
        // Parses the schema property text as JSON into StringSchemaBean to read maxlen, so
        // schemaBean must be non-null when this constructor runs.
        this.maxlen = JSON.parseObject(schemaBean.getProperty(), StringSchemaBean.class).getMaxlen();
        this.mDisplayMsg = displayMsg;
        // Sets the initial status from the current dp value, which must be a String or null for
        // the cast in updateStatus to succeed.
        updateStatus();
        L.d("StringDpParseBean", "dpId id :" + dpId + (getFunctionSchemaBean() != null ? getFunctionSchemaBean().relationDpIdMaps : ""));
    }

    @Override
    public String getDps() {
        JSONObject dps = new JSONObject();
        ProductStandardConfig.FunctionSchemaBean functionSchemaBean = getFunctionSchemaBean();
        try {
            if (functionSchemaBean == null) {
                // With no function schema the result is a single-entry object keyed by this bean's
                // dp id; for example, dp id 12 with value abc gives {"12":"abc"}.
                dps.put(this.dpId, getCurDpValue());
            } else {
                // The strategy template takes the value at "$"; its keys are mapped to related dp ids
                String strategyValue = functionSchemaBean.strategyValue;
                L.d(TAG, "getDps stemp :" + strategyValue);
                // An empty or null template falls through, so the method returns "{}".
                if (!TextUtils.isEmpty(strategyValue)) {
                    // Every "$" is replaced with the current value, which must be a String here.
                    // For example, template {"a":"$"} with value hi gives {"a":"hi"}, and
                    // relationDpIdMaps {a=101} then yields {"101":"hi"}. If the substituted text
                    // is not valid JSON, the catch below returns an empty string.
                    String strategyJson = strategyValue.replace("$", escapeJsonText((String) getCurDpValue()));
                    L.d(TAG, "getDps val:" + strategyJson);
                    JSONObject strategyObject = new JSONObject(strategyJson);
                    HashMap<String, Object> relationDpIdMaps = functionSchemaBean.relationDpIdMaps;
                    if (relationDpIdMaps != null && relationDpIdMaps.size() > 0) {
                        for (String key : functionSchemaBean.relationDpIdMaps.keySet()) {
                            String relationDpId = String.valueOf(functionSchemaBean.relationDpIdMaps.get(key));
                            // Keys that the template object lacks are skipped, so the result holds
                            // only the related dp ids that the template actually filled.
                            if (!TextUtils.isEmpty(relationDpId) && strategyObject.opt(key) != null) {
                                dps.put(relationDpId, strategyObject.get(key));
                            }
                        }
                    }
                }
            }
            return dps.toString();
        } catch (JSONException e) {
            // A JSON failure yields an empty string instead of an exception, so callers receive ""
            // rather than a partial object.
            return "";
        }
    }

    @Override
    public int getMaxLen() {
        return this.maxlen;
    }

    private static String escapeJsonText(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Builds the result by the same rules as getDps(), but from the given value rather than the
     * current one, and it leaves this bean's state untouched.
     */
    @Override
    public String getDps(Object value) {
        JSONObject dps = new JSONObject();
        ProductStandardConfig.FunctionSchemaBean functionSchemaBean = getFunctionSchemaBean();
        try {
            if (functionSchemaBean == null) {
                dps.put(this.dpId, value);
            } else {
                String strategyValue = functionSchemaBean.strategyValue;
                L.d(TAG, "getDps stemp :" + strategyValue);
                if (!TextUtils.isEmpty(strategyValue)) {
                    String strategyJson = strategyValue.replace("$", escapeJsonText((String) value));
                    L.d(TAG, "getDps val:" + strategyJson);
                    JSONObject strategyObject = new JSONObject(strategyJson);
                    HashMap<String, Object> relationDpIdMaps = functionSchemaBean.relationDpIdMaps;
                    if (relationDpIdMaps != null && relationDpIdMaps.size() > 0) {
                        for (String key : functionSchemaBean.relationDpIdMaps.keySet()) {
                            String relationDpId = String.valueOf(functionSchemaBean.relationDpIdMaps.get(key));
                            if (!TextUtils.isEmpty(relationDpId) && strategyObject.opt(key) != null) {
                                dps.put(relationDpId, strategyObject.get(key));
                            }
                        }
                    }
                }
            }
            return dps.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The no-arg form leaves maxlen at 0 and sets no status.
     */
    public StringDpParseBean() {
    }

    @Override
    public void updateStatus() {
        // Casts the current value to String, so a non-string value throws ClassCastException.
        setStatus((String) this.curDpValue);
    }
}
