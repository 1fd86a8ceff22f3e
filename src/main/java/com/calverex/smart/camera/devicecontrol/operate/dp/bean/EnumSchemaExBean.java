/*
 * The schema of an enum data point: the values it may take, in order.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import java.util.List;

public class EnumSchemaExBean {
    private List<String> range;

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
