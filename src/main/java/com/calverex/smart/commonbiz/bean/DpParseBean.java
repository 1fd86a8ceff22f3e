/*
 * Base for a parsed data point. It stores the dp id, the current value, the show type, the
 * schema's type and icon name, and an optional function schema. Subclasses implement updateStatus
 * to derive the status and displayStatus text from the current value, and updateCurDpValue stores
 * a new value and then re-derives that text.
 */
package com.calverex.smart.commonbiz.bean;

import android.text.TextUtils;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

public abstract class DpParseBean implements IDpParseBean {
    /**
     * Subclasses build their display-message keys with these same literal prefixes.
     */
    public static final String DP_KEY_PREFIX = "dp_";
    public static final String QUICK_OP_DP_KEY_PREFIX = "quickop_dp_";
    public static final String INPUT_TYPE_PLAIN = "plain";
    public static final String INPUT_TYPE_PERCENT = "percent";

    String dpId;
    Object curDpValue;
    String status;
    /**
     * Stays -1 until setGroupId is called.
     */
    long groupId = -1;
    String displayStatus;
    String iconFont;
    String type;
    String showType;
    String name;
    ProductStandardConfig.FunctionSchemaBean functionSchemaBean;

    public DpParseBean() {
    }

    private void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return this.groupId;
    }

    @Override
    public String getDpId() {
        return dpId;
    }

    @Override
    public Object getCurDpValue() {
        return curDpValue;
    }

    @Override
    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    @Override
    public void updateCurDpValue(Object curDpValue) {
        setCurDpValue(curDpValue);
        // Recomputing after storing means getStatus and getDisplayStatus reflect the new value at
        // once.
        updateStatus();
    }

    public abstract void updateStatus();

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getDisplayStatus() {
        return this.displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    @Override
    public String getIconFont() {
        return iconFont;
    }

    private void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    private void setType(String type) {
        this.type = type;
    }

    @Override
    public String getShowType() {
        return showType;
    }

    private void setShowType(String showType) {
        this.showType = showType;
    }

    @Override
    public ProductStandardConfig.FunctionSchemaBean getFunctionSchemaBean() {
        return functionSchemaBean;
    }

    private void setFunctionSchemaBean(ProductStandardConfig.FunctionSchemaBean functionSchemaBean) {
        this.functionSchemaBean = functionSchemaBean;
    }

    public DpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, String showType) {
        this(dpId, curDpValue, schemaBean, null, showType);
    }

    /**
     * Does not call updateStatus; subclasses call it after setting the fields it depends on.
     */
    public DpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String showType) {
        setDpId(dpId);
        setCurDpValue(curDpValue);
        // A null or empty show type becomes "plain".
        if (TextUtils.isEmpty(showType)) {
            setShowType(INPUT_TYPE_PLAIN);
        }else{
            setShowType(showType);
        }

        // Without a schema, type and iconFont stay null.
        if (schemaBean != null) {
            setType(schemaBean.getSchemaType());
            setIconFont(schemaBean.getIconname());
        }
        setFunctionSchemaBean(functionSchemaBean);
    }
}
