/*
 * Holds the string keys used by the AdMob ad layer: test ad unit IDs, ad format names, task and
 * source tags, and position codes. It also holds read-only lists that group position codes for the
 * login page, the ME page entries, the mini-program slots and the rewarded slots. Callers match
 * these strings by value.
 */
package com.calverex.smart.advertisement.admob.api.constants

object AdMobConstants {

    // AdMob 广告单元测试ID
    const val TEST_BANNER_ID = "ca-app-pub-3940256099942544/6300978111"
    const val TEST_NATIVE_ID = "ca-app-pub-3940256099942544/2247696110"
    const val TEST_NATIVE_VIDEO_ID = "ca-app-pub-3940256099942544/1044960115"
    const val TEST_REWARDED_ID = "ca-app-pub-3940256099942544/5224354917"
    const val TEST_REWARDED_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/5354046379"

    // AdMob 广告位类型
    const val AD_FORMAT_BANNER = "BANNER"
    const val AD_FORMAT_NATIVE = "NATIVE"
    const val AD_FORMAT_REWARDED = "REWARDED"

    // ============ 通用广告位 ============
    const val POS_CODE_INDEX = "pos_index"      // 首页广告位
    const val POS_CODE_MY = "pos_my"            // 我的页广告位
    const val POS_CODE_SIDEBAR = "pos_sidebar"  // 侧边广告位

    // 任务类型
    const val TASK_TYPE_WATCH_INTERSTITIAL_VIDEO = "watch_interstitial_video"
    const val SOURCE_CHECKIN = "checkin"              // 签到页

    const val SOURCE_CARD_FLIP = "card_flip"    // 卡片翻转任务
    const val SOURCE_TASK = "task"              // 普通任务
    /**
     * Same string as TASK_TYPE_WATCH_INTERSTITIAL_VIDEO, so code comparing by value cannot tell
     * the task type from this source tag.
     */
    const val SOURCE_TASK_INTERSTITIAL = "watch_interstitial_video"

    // ============ ME 页入口卡片（pos_code） ============
    const val POS_CODE_ME_ENTRY_HEADER_CHIP = "me_entry_header_chip"
    const val POS_CODE_ME_ENTRY_SERVICE_CARD = "me_entry_service_card"
    const val POS_CODE_ME_ENTRY_LIST_ROW = "me_entry_list_row"

    /**
     * These lists are val rather than const because const allows only primitives and strings;
     * listOf gives a read-only list that keeps this order.
     */
    val ME_ENTRY_POS_CODES: List<String> = listOf(
        POS_CODE_ME_ENTRY_HEADER_CHIP,
        POS_CODE_ME_ENTRY_SERVICE_CARD,
        POS_CODE_ME_ENTRY_LIST_ROW
    )

    // ============ 登录页广告位 ============
    val LOGIN_POS_CODES = listOf(POS_CODE_INDEX, POS_CODE_MY)

    // ============ 小程序广告位 ============
    const val POS_CODE_MP_NATIVE = "pos_faremini"           // 小程序原生广告
    const val POS_CODE_MP_REWARDED = "pos_rewardedAd"       // 小程序激励广告
    const val POS_CODE_MP_REWARDED_INTERSTITIAL = "pos_interstitialAd"  // 小程序插屏激励广告

    /**
     * The rewarded list below is this list minus the native code. The all-positions list further
     * down holds only the three general codes, not these or the ME entry codes.
     */
    val MINI_APP_POS_CODES = listOf(POS_CODE_MP_NATIVE, POS_CODE_MP_REWARDED, POS_CODE_MP_REWARDED_INTERSTITIAL)

    // 插屏激励广告相关 pos_code
    val REWARDED_POS_CODES = listOf(POS_CODE_MP_REWARDED, POS_CODE_MP_REWARDED_INTERSTITIAL)

    // 全部广告位
    val ALL_POS_CODES = listOf(POS_CODE_INDEX, POS_CODE_MY, POS_CODE_SIDEBAR)
}
