/*
 * Serializable pair of a nutrition code and its numeric value, as listed in RecipeDetailBean.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;

/**
 * 营养参数
 */
public class RecipeMenuNutritionBean implements Serializable {
    private String nutritionCode;// 菜谱营养代码
    /**
     * A double that reads 0.0 when never set.
     */
    private double value;// 营养参数

    public String getNutritionCode() {
        return nutritionCode;
    }

    public double getValue() {
        return value;
    }

    public void setNutritionCode(String nutritionCode) {
        this.nutritionCode = nutritionCode;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
