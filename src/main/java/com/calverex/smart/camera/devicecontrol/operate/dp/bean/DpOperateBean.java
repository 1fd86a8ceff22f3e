/*
 * A data point that a camera control sets: its id, code, schema property and current value, the
 * range a value schema gives it, and the command that sets it (getDps, as JSON text).
 */
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

public abstract class DpOperateBean {
    protected String dpId;
    protected String code;
    protected String property;
    protected Object curDpValue;
    protected SchemaBean schemaBean;
    protected int max;
    protected int min;
    protected int step;
    protected String unit;
    protected int multiple;

    public DpOperateBean(String id, String code, String property, Object curValue, SchemaBean schemaBean) {
        this.dpId = id;
        this.code = code;
        this.property = property;
        this.curDpValue = curValue;
        this.schemaBean = schemaBean;
    }

    public abstract String getDps();

    public abstract String getDps(Object value);
}
