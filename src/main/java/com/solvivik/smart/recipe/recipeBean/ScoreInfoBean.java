/*
 * Holds a score for one recipe menu id. Here the score is a double, whereas RecipeMenuRowsBean
 * keeps its score as a String.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;

public class ScoreInfoBean implements Serializable {
    /**
     * id
     */
    private String menuId;
    /**
     * 评分
     */
    private double score;

    public String getMenuId() {
        return menuId;
    }

    public double getScore() {
        return score;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
