/*
 * Persists AI assistant state for panels in two MMKV stores: an app-level one for the pull-hint
 * and floating-button switches, and a mini-program one for per-product AI info, last-show times,
 * the floating button position and the 72-hour suppression timestamps. Both companion accessors
 * hand out one shared instance. initManager must run before anything is stored; until then every
 * getter returns its default and every setter does nothing.
 */
package com.calverex.smart.panel.common.ai.utils

import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class AICacheUtils {

    companion object {
        private const val APP_GLOBAL_KEY = "app_global_base_key"  // 移动应用使用的key
        private const val MINI_GLOBAL_KEY = "miniapp_global_base_key"  // 小程序使用的key

        private const val TAG = "AICacheUtils"

        // 获取单例
        @JvmStatic
        fun getInstance(): AICacheUtils {
            // Both accessors return the object built when InstanceHelper is first loaded, so they
            // yield the same instance.
            return InstanceHelper.INSTANCE
        }

        @JvmStatic
        fun getInstanceInternal(): AICacheUtils {
            return InstanceHelper.getInstanceInternal()
        }
    }

    // 单例创建
    private object InstanceHelper {
        @SuppressLint("StaticFieldLeak")
        var INSTANCE_INTERNAL: AICacheUtils? = null

        /**
         * Set on first access to InstanceHelper; the double-checked lock in getInstanceInternal
         * allows only one AICacheUtils to be created even if threads race.
         */
        val INSTANCE: AICacheUtils = getInstanceInternal()

        fun getInstanceInternal(): AICacheUtils {
            if (INSTANCE_INTERNAL == null) {
                synchronized(AICacheUtils::class.java) {
                    if (INSTANCE_INTERNAL == null) {
                        INSTANCE_INTERNAL = AICacheUtils()
                    }
                }
            }
            return INSTANCE_INTERNAL!!
        }
    }

    // 移动应用的MMKV 存储app级通用数据存储
    private var appManager: MMKVManager? = null
    // 小程序的MMKV 存储小程序级通用数据存储
    private var miniManager: MMKVManager? = null


    // ---------------------KEY

    // 开启小助手关闭浮标 Key
    private val KEY_AI_FLOATING_SHOW = "key_ai_floating_show"

    private val KEY_AI_FLOATING_FIRST_SHOW = "key_ai_floating_first_show"

    // 浮标X
    private val KEY_AI_FLOATING_X = "key_ai_floating_x"
    // 浮标Y
    private val KEY_AI_FLOATING_Y = "key_ai_floating_y"

    // 浮标不再展示的记录时间
    private val KEY_AI_FLOATING_WEEK = "key_ai_floating_week"

    // AI信息缓存
    private val KEY_AI_PULL_INFO = "key_ai_pull_info_"

    // 是否展示Hint
    private val KEY_AI_PULL_HINT_SHOW = "key_ai_pull_hint_show"

    // 下拉不再展示的记录时间
    private val KEY_AI_PULL_IN_WEEK = "key_ai_pull_in_week"

    // 浮标隐藏展示时间
    private val KEY_AI_FLOATING_AST_SHOW_TIME = "key_ai_floating_last_show_time_"


    /**
     * Keyed per product id, e.g. pid "abc" reads "key_ai_floating_last_show_time_abc"; AI info
     * uses the same prefix-plus-pid scheme. Returns 0 when nothing is stored or the store is not
     * initialized.
     */
    fun getLastShowTime(pid: String) = miniManager?.getLong(
        KEY_AI_FLOATING_AST_SHOW_TIME + pid,
        0
    ) ?: 0L

    fun setLastShowTime(showTime: Long, pid: String) {
        miniManager?.putLong(
            KEY_AI_FLOATING_AST_SHOW_TIME + pid,
            showTime
        )
    }


    // 获取AI信息
    fun getAIInfoCache(pid: String): String {
        return miniManager?.getString(KEY_AI_PULL_INFO + pid, "") ?: ""
    }

    // 设置 AI 信息
    fun setAIInfoCache(pid: String,value: String) {
        miniManager?.putString(KEY_AI_PULL_INFO + pid, value)
    }

    // 不在下拉是否展示过 Hint
    fun isShowAIPullHint(): Boolean {
        // Defaults to true, so the hint counts as showable until false is written; isShowFloating
        // follows the same rule.
        return appManager?.getBoolean(KEY_AI_PULL_HINT_SHOW, true) ?: true
    }

    // 不在下拉是否展示过 Hint
    fun setShowAIPullHint(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_PULL_HINT_SHOW, isShow)
    }


    // 获取开启小助手关闭浮标 - 持久
    fun isShowFloating(): Boolean {
        return appManager?.getBoolean(KEY_AI_FLOATING_SHOW, true) ?: true
    }

    // 设置开启小助手关闭浮标 - 持久
    fun setShowFloating(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_FLOATING_SHOW, isShow)
    }


    // 不在下拉是否展示过3天
    fun isShowAIPullInWeek() : Boolean {
        val pullTime = miniManager?.getLong(KEY_AI_PULL_IN_WEEK, 0) ?: 0L
        // True once more than 72 hours (259,200,000 ms) have passed since the stored time, and
        // true when nothing is stored because the time reads as 0. Example: stored 100,000,000
        // with now 300,000,000 gives 200,000,000, which is under the limit, so false.
        return  (System.currentTimeMillis() - pullTime) > (1L * 60 * 60 * 1000 * 72)
    }

    // 不在下拉是否展示过3天
    fun setNoShowAIPullInWeek() {
        // Records the current time, which starts the 72-hour window that isShowAIPullInWeek
        // checks.
        miniManager?.putLong(KEY_AI_PULL_IN_WEEK, System.currentTimeMillis())
    }


    // 3天内浮标是否展示过
    fun isShowFloatingInWeek() : Boolean {
        val pullTime = miniManager?.getLong(KEY_AI_FLOATING_WEEK, 0) ?: 0L
        // Same 72-hour rule as isShowAIPullInWeek, but on the floating button's own timestamp, so
        // the two windows run independently.
        return  (System.currentTimeMillis() - pullTime) > (1L * 60 * 60 * 1000 * 72)
    }

    // 3天内浮标是否展示过
    fun setNoShowFloatingInWeek() {
        miniManager?.putLong(KEY_AI_FLOATING_WEEK, System.currentTimeMillis())
    }


    // 获取浮标 float X Y
    fun getAIFloatingXLocation() : Pair<Float, Float> {
        // Float.MIN_VALUE is the smallest positive float, not a negative one; callers get it for
        // both coordinates when no position was saved.
        val floatX = miniManager?.getFloat(KEY_AI_FLOATING_X, Float.MIN_VALUE)?: Float.MIN_VALUE
        val floatY = miniManager?.getFloat(KEY_AI_FLOATING_Y, Float.MIN_VALUE)?: Float.MIN_VALUE
        return Pair(floatX, floatY)
    }

    // 设置浮标X, Y
    fun setAIFloatingXLocation(x: Float, y: Float) {
        miniManager?.putFloat(KEY_AI_FLOATING_X, x)
        miniManager?.putFloat(KEY_AI_FLOATING_Y, y)
    }

    fun clear() {
        // Only the mini-program store is wiped; the app-level hint and floating switches in
        // appManager are kept.
        miniManager?.clear()
    }

    fun initManager(context: Context) {
        // Each store is created once; later calls keep the existing managers even if a different
        // context is passed.
        if (appManager == null) {
            appManager = MMKVManager(context, APP_GLOBAL_KEY)
        }

        if (miniManager == null) {
            miniManager = MMKVManager(context, MINI_GLOBAL_KEY)
        }
    }
}
