/*
 * One parameter value: a data type, a value string in dbValue, a dpId and a function-point id,
 * plus a numeric unit string. The first four fields match PopParamBean's fields of the same names
 * and types, so one bean's values can be copied into the other field by field. numUnit has no
 * counterpart there.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

public class UserInfoParamsBean implements Serializable {

    private String dataType;
    private String dbValue;
    private String dpId;
    private long functionPointId;
    private String numUnit;

    public String getDataType() {
        return dataType;
    }

    public String getDbValue() {
        return dbValue;
    }

    public String getDpId() {
        return dpId;
    }

    public long getFunctionPointId() {
        return functionPointId;
    }

    public String getNumUnit() {
        return numUnit;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDbValue(String dbValue) {
        this.dbValue = dbValue;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setFunctionPointId(long functionPointId) {
        this.functionPointId = functionPointId;
    }

    public void setNumUnit(String numUnit) {
        this.numUnit = numUnit;
    }
}
