/*
 * Which recipe list a menu query comes from; its type goes into MenuQueryParam.searchType.
 */
package com.solvivik.smart.recipe.utils;

public enum MenuRecipeType {
    ALL_RECIPE(0),
    SEARCH_RECIPE(1),
    RECOMMEND_RECIPE(2);

    private final int type;

    MenuRecipeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
