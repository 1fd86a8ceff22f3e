/*
 * A parsed enum data point: its code, its range and the display name of each value.
 */
package com.calverex.smart.commonbiz.bean;

import java.util.ArrayList;

public interface IEnumDpParseBean extends IDpParseBean {
    String getCode();

    ArrayList<Object> getRangList();

    ArrayList<String> getDisplayNameList();
}
