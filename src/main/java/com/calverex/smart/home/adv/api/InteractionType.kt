/*
 * Interaction kinds, each with the exact string stored in type; the strings mix underscores and
 * camelCase.
 */
package com.calverex.smart.home.adv.api

enum class InteractionType(val type: String) {
    //打开外链 .jsbundle
    OPEN_RN_PAGE("open_rnpage"),

    //点击开关
    CLICK_SWITCH("clickSwitch"),

    //显示开关
    SHOW_QUICK_DP("showQuickDp"),

    //点击快捷开关
    CLICK_QUICK_DP("clickQuickDp"),

    //点击场景推荐
    CLICK_SCENE_RECOMMEND("click_scene_recommend")
}
