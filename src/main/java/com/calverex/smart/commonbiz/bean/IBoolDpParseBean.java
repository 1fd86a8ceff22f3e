/*
 * A parsed boolean data point: its two values with their display names.
 */
package com.calverex.smart.commonbiz.bean;

import android.util.Pair;

import java.util.List;

public interface IBoolDpParseBean extends IDpParseBean {
    List<Pair<Boolean, String>> getBoolDps();
}
