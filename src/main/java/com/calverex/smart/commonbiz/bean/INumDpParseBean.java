/*
 * A parsed numeric data point: its unit and how many decimals its value keeps (its scale).
 */
package com.calverex.smart.commonbiz.bean;

public interface INumDpParseBean extends IDpParseBean {
    String getUnit();

    int getScale();
}
