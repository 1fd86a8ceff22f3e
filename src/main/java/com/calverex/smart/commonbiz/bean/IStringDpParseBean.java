/*
 * A parsed string data point: its longest value.
 */
package com.calverex.smart.commonbiz.bean;

public interface IStringDpParseBean extends IDpParseBean {
    int getMaxLen();
}
