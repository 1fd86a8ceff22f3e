/*
 * Holds the "home_split_type" key, the split-type codes and a default chooser; the value 2 is
 * unassigned.
 */
package com.calverex.smart.home.proxy.api

class SplitConstant {

    companion object {
        const val HOME_SPLIT_TYPE: String = "home_split_type"

        /** 使用内嵌式*/
        const val SPLIT_BY_EMBED_ACTIVITY = 1

        /** 禁止拆分 */
        const val SPLIT_FORBIDDEN = 3

        /**
         * 获取默认的拆分类型
         */
        fun getDefaultSplitType(supportEmbed: Boolean): Int {
            // Returns 1 (SPLIT_BY_EMBED_ACTIVITY) when supportEmbed is true, else 3 (SPLIT_FORBIDDEN).
            return if (supportEmbed) SPLIT_BY_EMBED_ACTIVITY else SPLIT_FORBIDDEN
        }
    }

}
