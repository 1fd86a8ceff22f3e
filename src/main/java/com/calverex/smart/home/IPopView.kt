/*
 * Contract for home-screen pop views. A view gives a priority, a category and a tag, and the
 * default hooks allow it to show. show takes a callback for when the view is done. Category
 * constants step by 1 shl 16, which is 65536, leaving the low bits free for priority inside order.
 */
package com.calverex.smart.home

interface IPopView {

    /**
     * 优先级
     */
    fun priority(): Int

    fun category(): Int

    /**
     * 当前Tab可以配置多个的类型
     */
    fun isCanMuliShow(): Boolean {
        return true
    }

    /**
     * 是否是可以打断当前流程的类型
     */
    fun isInterruptType(): Boolean {
        return false
    }

    fun isInterruptEndStepPopView(): Boolean {
        return true
    }

    /**
     * 是否需要显示
     */
    fun isCanShow(): Boolean {
        return true
    }

    /**
     * 显示
     */
    fun show(callback: () -> Unit)

    fun tag(): String

    /**
     * Adds priority to category: POP_C_PERMISSION 131072 plus priority 5 gives 131077. Priorities
     * from 0 to 65535 never reach the next category.
     */
    fun order(): Int {
        return priority() + category()
    }

    companion object {
        /**
         * 添加设备组件
         */
        const val POP_C_DIY_GUIDE = 0

        /**
         * 首页上教新用户使用SDK的组件 比如功能引导 holding组件
         */
        const val POP_C_GUIDE = 1 shl 16

        /**
         * 权限类型的组件
         */
        const val POP_C_PERMISSION = 2 shl 16

        /**
         * 全屏权限类型的组件：比如浮窗权限
         */
        const val POP_C_FULL_SCREEN_PERMISSION = 3 shl 16

        /**
         * 广告弹窗组件，比如玩法推荐弹窗，广告弹窗
         */
        const val POP_C_AD = 4 shl 16

        /**
         * 首页上扫一扫广告
         */
        const val POP_C_SCAN = 5 shl 16


        /**
         * 场景推荐
         */
        const val POP_C_RECOMMEND_SCENE = 6 shl 16

        /**
         * Maps an exact category value to a label; any other value, including a category with
         * priority added, gives UNKNOWN.
         */
        fun Int.category2Desc(): String {
            return when (this) {
                POP_C_GUIDE -> "GUIDE"
                POP_C_PERMISSION -> "PERMISSION"
                POP_C_FULL_SCREEN_PERMISSION -> "FULL_SCREEN_PERMISSION"
                POP_C_AD -> "AD"
                POP_C_SCAN -> "SCAN"
                POP_C_DIY_GUIDE -> "DIY_GUIDE"
                POP_C_RECOMMEND_SCENE -> "RECOMMEND_SCENE"
                else -> "UNKNOWN"
            }
        }
    }
}
