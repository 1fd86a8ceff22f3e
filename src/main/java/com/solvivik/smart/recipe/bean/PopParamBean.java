/*
 * Row for a sectioned parameter list. Header rows, made by the two-argument constructor, carry
 * only a title. Item rows carry the point fields (dbValue, dpId, dataType), a display name and
 * value, the source RecipeStepParaBean, function-point and step ids, and two flags. getItemType
 * maps the header flag to −99 or −100 in the same way as CollectBean. The no-argument constructor
 * gives an item row.
 */
package com.solvivik.smart.recipe.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;

import java.io.Serializable;

public class PopParamBean implements Serializable, SectionEntity {
    /**
     * Both fields are public, so they can be changed without setters. getItemType reads isHeader
     * on each call, so changing it changes the row's type.
     */
    public boolean isHeader;
    public String header;
    private String dbValue;
    private String dpId;
    private String dataType;
    private String paramName;
    private String paramNameValue;
    /**
     * The step parameter this row was filled from, held by reference rather than copied.
     */
    private RecipeStepParaBean recipeStepParaBean;
    private long functionPointId;
    private  boolean isDeviceFlag;
    private  long stepId ;
    private  boolean isMore;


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

    public String getHeader() {
        return header;
    }

    @Override
    public int getItemType() {
        // Returns −99 for header rows and −100 for all others.
        if (this.isHeader()){
            return -99;
        }else {
            return -100;
        }
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamNameValue() {
        return paramNameValue;
    }

    public RecipeStepParaBean getRecipeStepParaBean() {
        return recipeStepParaBean;
    }

    public long getStepId() {
        return stepId;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public boolean isDeviceFlag() {
        return isDeviceFlag;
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

    public void setHeader(String header) {
        this.header = header;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamNameValue(String paramNameValue) {
        this.paramNameValue = paramNameValue;
    }

    public void setDeviceFlag(boolean deviceFlag) {
        isDeviceFlag = deviceFlag;
    }

    public void setRecipeStepParaBean(RecipeStepParaBean recipeStepParaBean) {
        this.recipeStepParaBean = recipeStepParaBean;
    }

    public void setStepId(long stepId) {
        this.stepId = stepId;
    }


    /**
     * Use this constructor for header rows; every item field stays at its default.
     */
    public PopParamBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Leaves isHeader false, so getItemType returns −100 and the row is an item.
     */
    public PopParamBean() {
    }
}
