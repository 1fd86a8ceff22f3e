/*
 * A parsed data point as the device cards and shortcuts read it: its id, value, status texts, icon,
 * schema type and the dps text that sends a value.
 */
package com.calverex.smart.commonbiz.bean;

import com.calverex.smart.sdk.bean.ProductStandardConfig;

public interface IDpParseBean {
    String getDpId();

    Object getCurDpValue();

    void setCurDpValue(Object curDpValue);

    void updateCurDpValue(Object curDpValue);

    String getStatus();

    String getDisplayStatus();

    String getIconFont();

    String getType();

    void setName(String name);

    String getName();

    String getShowType();

    ProductStandardConfig.FunctionSchemaBean getFunctionSchemaBean();

    /** The dps text that sends the next value (a switch's opposite, for example). */
    String getDps();

    /** The dps text that sends the given value. */
    String getDps(Object value);
}
