/*
 * Callback reporting a chosen parameter as type, position, name and PopParamBean.
 */
package com.solvivik.smart.recipe.interfaces;

import com.solvivik.smart.recipe.bean.PopParamBean;

public interface OnParamsSelectListener {
    void onParamsSelected(int type, int pos, String name, PopParamBean popParamBean);
}
