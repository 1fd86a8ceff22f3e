/*
 * Pairs a recipe type id with its name, readable directly or through getters.
 */
package com.solvivik.smart.recipe.recipeBean;

public class RecipeMenuTypeBean {
    public int typeId;
    public String typeName;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
