/*
 * Empty class: it holds no fields and defines no behaviour.
 */
package com.solvivik.smart.recipe.recipeBean;

public class RecipeMenuVo {
}
