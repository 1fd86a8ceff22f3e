/*
 * Serializable page of recipe list results: the rows plus a total count kept as a string.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱列表实体
 */

public class RecipeMenuBean implements Serializable {
    private List<RecipeMenuRowsBean> recipeMenuVoList;
    private String total;

    /**
     * Reads recipeMenuVoList, so the rows accessor name differs from the field name.
     */
    public List<RecipeMenuRowsBean> getRows() {
        return recipeMenuVoList;
    }

    public String getTotal() {
        return total;
    }

    public void setRows(List<RecipeMenuRowsBean> recipeMenuVoList) {
        this.recipeMenuVoList = recipeMenuVoList;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
