/*
 * Callback by which a filter picker returns the chosen query parameters together with a list of
 * category beans.
 */
package com.solvivik.smart.recipe.interfaces;

import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;

import java.util.List;

public interface OnFliterSelectListener {
    void onFilterSelected(MenuQueryParam menuParamBean, List<MenuCateGoryBean> categoryBeanList);
}
