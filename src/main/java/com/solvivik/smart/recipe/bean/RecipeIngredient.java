/*
 * One ingredient row of a recipe being written: its name and amount.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

public class RecipeIngredient implements Serializable {
    private String name;
    private String value;

    /**
     * Leaves name and value null until the setters fill them.
     */
    public RecipeIngredient() {
    }

    /**
     * Builds a filled row in one step, e.g. new RecipeIngredient(name, amount).
     */
    public RecipeIngredient(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
