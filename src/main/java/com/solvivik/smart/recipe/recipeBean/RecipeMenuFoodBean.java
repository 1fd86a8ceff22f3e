/*
 * One ingredient of a recipe: name, picture, amount in grams and unit, a second amount, its type
 * and a free-text amount that is shown instead when set.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;

public class RecipeMenuFoodBean implements Serializable {
    private String name;
    private String image;
    /**
     * Kept as a String, so the amount passes through exactly as given, empty or non-numeric
     * included.
     */
    private String grams;
    private String unit;
    /**
     * A double, unlike grams; it reads 0.0 when never set.
     */
    private double secondNum;
    private String secondUnit;
    /**
     * Unset, the type reads 0.
     */
    private int type;
    /**
     * A null value means the amount fields are the ones to show.
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGrams() {
        return grams;
    }

    public void setGrams(String grams) {
        this.grams = grams;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getSecondNum() {
        return secondNum;
    }

    public void setSecondNum(double secondNum) {
        this.secondNum = secondNum;
    }

    public String getSecondUnit() {
        return secondUnit;
    }

    public void setSecondUnit(String secondUnit) {
        this.secondUnit = secondUnit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
