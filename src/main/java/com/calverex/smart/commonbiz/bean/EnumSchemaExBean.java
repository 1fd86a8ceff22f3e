/*
 * The property text of an enum data point's schema: the values it may take.
 */
package com.calverex.smart.commonbiz.bean;

import java.util.List;

public class EnumSchemaExBean {
    private List<Object> range;

    public List<Object> getRange() {
        return range;
    }

    public void setRange(List<Object> range) {
        this.range = range;
    }
}
