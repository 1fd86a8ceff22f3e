/*
 * Pairs a step label with the RecipeStepParaBean parameters that belong to that step. The list is
 * stored and returned by reference, so a change made through either getter or setter is seen by
 * every holder of it.
 */
package com.solvivik.smart.recipe.bean;

import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;

import java.io.Serializable;
import java.util.List;

public class CookingStepBean implements Serializable {
    private String step;
    private List<RecipeStepParaBean> pointBeanList;

    public List<RecipeStepParaBean> getPointBeanList() {
        return pointBeanList;
    }

    public String getStep() {
        return step;
    }

    public void setPointBeanList(List<RecipeStepParaBean> pointBeanList) {
        this.pointBeanList = pointBeanList;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
