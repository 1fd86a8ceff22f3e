/*
 * One data point a timer can set (the timer screens' "extra_dp" list): its id and name, the values
 * it may take (rangeKeys, the JSON values sent; rangeValues, their labels), and which of them is
 * chosen (selected, an index, -1 for none; realSelected, the choice the timer was opened with).
 */
package com.calverex.stencil.bean;

import java.util.ArrayList;
import java.util.List;

public class AlarmDpBean {
    private String dpId;
    private String dpName;
    private List<String> rangeKeys = new ArrayList<>();
    private List<String> rangeValues = new ArrayList<>();
    private int selected = -1;
    private int realSelected = -1;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public List<String> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<String> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getRealSelected() {
        return realSelected;
    }

    public void setRealSelected(int realSelected) {
        this.realSelected = realSelected;
    }
}
