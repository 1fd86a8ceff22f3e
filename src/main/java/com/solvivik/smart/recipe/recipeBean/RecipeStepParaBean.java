/*
 * Describes one setting within a recipe step: a device function point named by code and name, with
 * its data type, unit, step length and stored value. It also carries enumeration options both as a
 * raw string and as a list. Getters and setters only store and return fields, so nothing keeps
 * enumData and enumDataJsons in agreement.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;
import java.util.List;

public class RecipeStepParaBean implements Serializable {

    private String dataType;
    /**
     * Held as text whatever dataType says, so numeric values arrive and leave as strings.
     */
    private String dbValue;
    private String enumData;
    /**
     * The getter returns the same list reference the setter stored, so a caller's edits change
     * this bean's list directly. The list is null until set.
     */
    private List<EnumDataJsonBean> enumDataJsons;
    private String functionPointCode;
    private String functionPointName;
    private String id;
    private String numUnit;
    private String productId;
    /**
     * The only int field here, defaulting to 0 when never set.
     */
    private int stepLength;

    public String getDataType() {
        return dataType;
    }

    public String getDbValue() {
        return dbValue;
    }

    public String getEnumData() {
        return enumData;
    }

    public List<EnumDataJsonBean> getEnumDataJsons() {
        return enumDataJsons;
    }

    public String getFunctionPointCode() {
        return functionPointCode;
    }

    public String getFunctionPointName() {
        return functionPointName;
    }

    public String getId() {
        return id;
    }

    public String getNumUnit() {
        return numUnit;
    }

    public String getProductId() {
        return productId;
    }

    public int getStepLength() {
        return stepLength;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDbValue(String dbValue) {
        this.dbValue = dbValue;
    }

    public void setEnumData(String enumData) {
        this.enumData = enumData;
    }

    public void setEnumDataJsons(List<EnumDataJsonBean> enumDataJsons) {
        this.enumDataJsons = enumDataJsons;
    }

    public void setFunctionPointCode(String functionPointCode) {
        this.functionPointCode = functionPointCode;
    }

    public void setFunctionPointName(String functionPointName) {
        this.functionPointName = functionPointName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumUnit(String numUnit) {
        this.numUnit = numUnit;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStepLength(int stepLength) {
        this.stepLength = stepLength;
    }
}
