/*
 * Supports the welfare center entry on the Me page. It builds CDN image URLs from the user's image
 * domain and the host's appId resource, and opens the mini program through UrlRouter. It forwards
 * Me-tab events, display-model queries and config listeners to the ad service, which is looked up
 * on each call. A missing service turns these calls into no-ops or null results, and a temporary
 * user never gets a display model.
 */
package com.calverex.smart.personal.center.plug.util

import android.content.Context
import com.calverex.smart.advertisement.admob.api.AbsAdMobService
import com.calverex.smart.advertisement.admob.api.bean.MeEntryDisplayModel
import com.calverex.smart.advertisement.admob.api.listener.MeEntryConfigListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.R

/**
 * 福利中心入口：按 CDN 规则拼 URL 拿图、拉起福利中心小程序，并从广告服务获取显示模型。
 *
 * **图片 URL**：`{domain.thingImagesUrl}/welfare_center/{appId}/{filename}`。
 * - 域名不以 `http` 开头时补 `https://`，并去掉末尾的 `/`
 * - `appId`：读宿主 `integer` 资源 `appId`
 */
object WelfareEntrySupport {

    /** 福利中心小程序 code。 */
    const val ENTRY_CODE = "entryuhd9chozxfaxu"

    // ── 图片相关常量 ─────────────────────────────────────────────────────────

    /** 图片路径前缀 `{domain.thingImagesUrl}/welfare_center/{appId}/{filename}`。 */
    private const val IMAGE_PATH = "welfare_center"

    /**
     * 拼福利资源 URL：`{domain.thingImagesUrl}/welfare_center/{appId}/{filename}`；
     * 取不到图片域名时返回空串。
     */
    private fun buildUrl(context: Context, filename: String): String {
        // Without a user or an image domain the result is an empty string rather than a partial
        // URL, so callers must treat an empty string as no image.
        val domain: String =
            ThingHomeSdk.getUserInstance()?.user?.domain?.thingImagesUrl ?: ""
        if (domain.isEmpty()) return ""
        val base = domain.let { if (!it.startsWith("http")) "https://$it" else it }.trimEnd('/')
        return "$base/$IMAGE_PATH/${appId(context)}/$filename"
    }

    /** 宿主未定义 `integer` 资源 `appId` 时返回 0。 */
    private fun appId(context: Context): Int {
        // The resource is looked up by name at runtime because it belongs to the host app.
        // getIdentifier returns 0 when it is absent, and the path segment then becomes 0.
        val resId = context.resources.getIdentifier("appId", "integer", context.packageName)
        if (resId != 0) {
            return context.resources.getInteger(resId)
        }
        return 0
    }

    // ── Image URLs ─────────────────────────────────────────────

    /** 默认图：福利中心图标。 */
    fun iconUrl(context: Context): String = buildUrl(context, "welfare.png")

    /** 6 号图标。 */
    fun iconUrl6(context: Context): String = buildUrl(context, "welfare_6.png")

    /** Header chip 图标。 */
    fun iconUrlChip(context: Context): String = buildUrl(context, "welfare_chip.png")

    /** 背景图。 */
    fun bgUrl(context: Context): String = buildUrl(context, "welfare_bg.png")

    // ── SDK 交互 ─────────────────────────────────────────────────────────

    /** 通过 `UrlRouter` 拉起福利中心小程序。 */
    fun launch(context: Context) {
        // The mini program is addressed only by its unique code inside the router URI.
        val originUri = "thingSmart://miniApp?uniqueCode=$ENTRY_CODE"
        UrlRouter.execute(context, originUri)
    }

    // ── Me 页 ────────────────────────────────────────────────────

    /** 进入 me 页时通知广告服务。 */
    fun onMeTabEnter() {
        getAdMobService()?.onMeTabEnter()
    }

    // ── 显示模型 ───────────────────────────────

    /**
     * 取广告服务提供的显示模型，服务不可用时返回 null。
     *
     * 临时用户直接返回 null。
     */
    fun displayModel(posCode: String): MeEntryDisplayModel? {
        // 临时用户不展示福利入口。
        getLoginService()?.let {
            if (it.isTemporaryUser()) return null
        }

        // When the user is not temporary, or the login service is missing, the model comes from
        // the ad service. The result is null if that service is missing.
        return getAdMobService()?.meEntryDisplayModel(posCode)
    }

    /** 按 posCode 取本地占位图，未知 posCode 返回 0。 */
    fun fallbackRes(posCode: String): Int = when (posCode) {
        "me_entry_header_chip" -> R.drawable.personal_welfare_chip_placeholder
        "me_entry_service_card" -> R.drawable.personal_welfare_banner_placeholder
        else -> 0
    }

    // ── 配置变更 ───────────────────────────────────────────────────────

    /** 注册显示模型配置变化回调。 */
    fun registerConfigListener(listener: MeEntryConfigListener) {
        // If the ad service is absent, the listener is simply not registered and no error is
        // raised.
        getAdMobService()?.registerMeEntryConfigListener(listener)
    }

    fun unregisterConfigListener(listener: MeEntryConfigListener) {
        getAdMobService()?.unregisterMeEntryConfigListener(listener)
    }

    // ── 服务获取 ────────────────────────────────────────────────────────

    private fun getLoginService(): AbsLoginPlugService? {
        val s: MicroService? =
            MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService::class.java.name)
        // The type check turns a service of the wrong type into null, so callers only ever see
        // null or a usable instance.
        return if (s is AbsLoginPlugService) s else null
    }

    private fun getAdMobService(): AbsAdMobService? {
        val s: MicroService? =
            MicroContext.getServiceManager().findServiceByInterface(AbsAdMobService::class.java.name)
        return if (s is AbsAdMobService) s else null
    }

    /**
     * Resource ids are read once when the object is initialised and returned unchanged by the two
     * getters below.
     */
    private val listRowFallbackGrey = R.drawable.personal_welfare_entry_placeholder

    private val listRowFallbackColor = R.drawable.personal_welfare_entry_color_placeholder

    /** 福利条目列表：灰度图兜底。 */
    fun getListRowFallbackGrey(): Int = listRowFallbackGrey

    /** 福利条目列表：彩色图兜底。 */
    fun getListRowFallbackColor(): Int = listRowFallbackColor


}
