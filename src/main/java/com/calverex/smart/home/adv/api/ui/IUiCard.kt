/*
 * Defines the contract a home-screen card fulfils: it reports a numeric card type and a style
 * taken from the companion constants, then builds its own data source, style source and view
 * controller. The controller is built from an action controller and an edit-mode flag that the
 * caller supplies. The companion also maps a type number to a lowercase name for a subset of
 * types.
 */
package com.calverex.smart.home.adv.api.ui

import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

interface IUiCard {

    /**
     * CardType and Style have SOURCE retention, so they are absent from compiled classes and
     * enforce nothing; they only mark an Int parameter, field or function as holding one of the
     * constants below.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    annotation class CardType

    @CardType
    fun getCardType(): Int

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    annotation class Style

    @Style
    fun getStyles(): Int

    fun createDataSource(): ICardDataSource

    fun createCardStyleSource(): ICardStyle

    /**
     * The action controller and edit-mode flag come from the caller, so the card does not choose
     * its own mode.
     */
    fun createController(
        actionController: ICardActionController,
        isEditMode: Boolean,
    ): BaseViewController

    companion object {
        //region 定义卡片类型
        const val WEATHER = 1
        const val DEVICES_ENTRY = 2 //设备入口
        const val ROOMS_ENTRY = 3 //房间入口
        const val SCENE = 4 //场景
        const val MINI_PROGRAM = 5 //小程序
        const val ROOM = 6 //房间
        const val DEVICE = 7 //设备
        const val GROUP = 8 //群组
        const val DP_DASHBOARD = 9
        /**
         * Type numbers are not contiguous: 10 and 11 are unassigned, and values from 91 upward
         * form a separate block for entries such as header, loading, error, empty and footer.
         */
        const val PRIVACY_SHIELDING = 12 //隐私屏蔽
        const val MESSAGE_DISTURB = 13 //消息免扰
        const val AI_THIRD_BUDS = 14
        const val AI_ASSISTANT = 15 //AI智能助理
        const val FAMILY_SCHEDULE = 16 //家庭日程
        const val AI_CALORIES = 17 //AI热量计
        const val AI_TRANSLATE = 18 //AI翻译机
        const val AI_PODCAST = 19 //AI播客
        const val AI_VIBE_CODING = 20 //AI氛围编程
        const val PANEL_DEVICE = 21
        const val CDM_UNLINKED = 91
        const val PID_BANNER = 92
        const val ACTIVATION = 94
        const val ADVERTISE_BANNER = 95
        const val HEAD = 96 //header
        const val LOADING = 97 //loading
        const val ERROR = 98 //error
        const val EMPTY = 99 //empty
        const val FOOTER = 100 //footer
        const val MESSAGE = 101 //message
        const val EMPTY_SPACE = 102
        const val GHA_SPACE = 103
        const val FIND_MORE = 104 //发现更多
        const val PIT_PRODUCT = 105
        //endregion

        //region 定义卡片样式
        const val STYLE_SMALL = 1
        const val STYLE_MEDIUM = 2
        const val STYLE_LARGE = 3
        const val STYLE_SUPER = 4
        const val STYLE_ADAPT = 5
        const val STYLE_AI_TOY_MEDIUM = 6
        const val STYLE_AI_TOY_LARGE = 7
        const val STYLE_FIT = 8 //自适应
        const val STYLE_AI_THIRD_BUDS_LARGE = 9
        /**
         * STYLE_LOCAL sits at 99, apart from the contiguous 1 to 9 style range.
         */
        const val STYLE_LOCAL = 99
        //endregion

        fun getNameByType(@IUiCard.CardType type: Int): String {
            // Only some types are mapped. For example, WEATHER (1) gives "weather", but
            // AI_ASSISTANT (15), HEAD (96) and any unlisted number such as 10 all give "unknown".
            val name = when (type) {
                WEATHER -> "weather"
                DEVICES_ENTRY -> "devices_entry"
                ROOMS_ENTRY -> "rooms_entry"
                SCENE -> "scene"
                MINI_PROGRAM -> "mini_program"
                ROOM -> "room"
                DEVICE -> "device"
                GROUP -> "group"
                DP_DASHBOARD -> "dp_dashboard"
                PRIVACY_SHIELDING -> "privacy_shielding"
                LOADING -> "loading"
                ERROR -> "error"
                EMPTY -> "empty"
                FOOTER -> "footer"
                MESSAGE -> "message"
                PANEL_DEVICE -> "panel_device"


                else -> "unknown"
            }
            return name
        }
    }
}
