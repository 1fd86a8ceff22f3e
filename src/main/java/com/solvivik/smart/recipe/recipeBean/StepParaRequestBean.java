/*
 * Carries a value for one function point. Unlike RecipeStepParaBean, which also names the point by
 * code and name, it holds only the id and the value text.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;

public class StepParaRequestBean implements Serializable {

    private String dbValue;
    private String functionPointId;

    public String getDbValue() {
        return dbValue;
    }

    public String getFunctionPointId() {
        return functionPointId;
    }

    public void setDbValue(String dbValue) {
        this.dbValue = dbValue;
    }

    public void setFunctionPointId(String functionPointId) {
        this.functionPointId = functionPointId;
    }
}
