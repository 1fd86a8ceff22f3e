/*
 * Records a mini app's launch milestones and page visits as attributes on a root tracker with no
 * parent, and supplies the common fields each event carries. The builder seeds the fixed context:
 * container version, platform, device tier, network type, a random track id and the `MiniApp`.
 * `populateTrackParams` copies that context into every event map. `TrackEventBuilder` finds it by
 * walking up from any child tracker. Page show and hide calls are paired through `activePages`. A
 * hide sends one duration event.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import androidx.annotation.MainThread
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.NetworkStatusUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import kotlin.random.Random

class MiniAppTracker private constructor() : Tracker(null), TrackParamsProvider {

    /**
     * Each read goes through `obtainChildTracker`, so this returns whatever that call gives for
     * the class.
     */
    val nativeApiTracker get() = obtainChildTracker(NativeApiTracker::class.java)

    val functionalTracker get() = obtainChildTracker(MiniAppFunctionalTracker::class.java)

    class PageParams(val pagePath: String, val startTime: Long)

    /**
     * Keyed by page id and kept in a plain map, so callers stay on the main thread as the
     * annotations ask.
     */
    private val activePages = mutableMapOf<String, PageParams>()

    /**
     * Pages still shown when the tracker is destroyed are dropped without sending their duration
     * event.
     */
    override fun onDestroy() {
        activePages.clear()
    }

    /**
     * 打点: 启动时间
     */
    fun onLaunch() {
        setAttribute(ATTRIBUTE_LAUNCH_TIME, clock.currentTimeMillis())
    }

    /**
     * 打点: 首屏可见时间
     */
    fun onFPM() {
        setAttribute(ATTRIBUTE_FMP_TIME, clock.currentTimeMillis())
    }

    /**
     * 打点: View 加载完成时间
     */
    fun onViewLoaded() {
        setAttribute(ATTRIBUTE_VIEW_LOAD_TIME, clock.currentTimeMillis())
    }

    /**
     * 打点: Service 加载完成时间
     */
    fun onServiceLoaded() {
        setAttribute(ATTRIBUTE_SERVICE_LOAD_TIME, clock.currentTimeMillis())
    }

    /**
     * 打点: 首次渲染完成时间
     */
    fun onFirstRender() {
        setAttribute(ATTRIBUTE_FIRST_RENDER_TIME, clock.currentTimeMillis())
    }

    /**
     * 打点: 页面显示
     */
    @MainThread
    fun onPageShow(pageId: String, pagePath: String) {
        // A second show for the same id replaces the earlier start time.
        activePages[pageId] = PageParams(pagePath, clock.currentTimeMillis())
    }

    /**
     * 打点: 页面隐藏
     */
    @MainThread
    fun onPageHide(pageId: String) {
        // `remove` gives null for a hide with no matching show, or for a repeated hide, and then
        // nothing is sent. Example: shown at 1000 and hidden at 3500 reports time 2500.
        val params = activePages.remove(pageId)
        if (params != null) {
            TrackEventBuilder("76268ab6852a5054048351df3681222b")
                .commonParamsProvider(this)
                .params(
                    "time" to (clock.currentTimeMillis() - params.startTime),
                    "pagePath" to params.pagePath
                )
                .send()
        }
    }

    /**
     * 打点: 页面白屏 (the page that stayed blank)
     */
    fun onWhiteScreen(pagePath: String?) {
        // The attribute is set even for a null path, stored as an empty string.
        setAttribute(ATTRIBUTE_WHITE_SCREEN_PAGE, pagePath ?: "")
    }

    /**
     * 打点: 页面开始绘制 / 绘制完成 / 首屏前关闭 / 内存不足
     */
    fun onDrawStart() {
        setAttribute(ATTRIBUTE_DRAW_START_TIME, clock.currentTimeMillis())
    }

    fun onDrawSuccess(pagePath: String?) {
        setAttribute(ATTRIBUTE_DRAW_SUCCESS_TIME, clock.currentTimeMillis())
    }

    fun onCloseBeforeDraw() {
        setAttribute(ATTRIBUTE_CLOSE_BEFORE_DRAW, true)
    }

    fun onMemoryLow(memory: Double, pagePath: String?) {
        setAttribute(ATTRIBUTE_LOW_MEMORY, memory)
    }

    /** Every launch is sampled for the captured FMP: the app sets no lower rate. */
    fun isCaptureTrackSampled(): Boolean = true

    /**
     * 打点: 截屏检测的首屏时间 (its duration since the launch, its source and the render start)
     */
    fun onFmpCapture(pagePath: String?, fmpDuration: Long, source: String, renderStartTime: Long) {
        setAttribute(ATTRIBUTE_FMP_CAPTURE_DURATION, fmpDuration)
    }

    class Builder(val miniApp: MiniApp) {
        fun build(): MiniAppTracker {
            val tracker = MiniAppTracker()
            tracker.setAttribute(ATTRIBUTE_CONTAINER_VERSION, GZLMiniAppVersion.getContainerVersion())
            tracker.setAttribute(ATTRIBUTE_PLATFORM_TYPE, "Android")
            // Any level outside the three listed is reported as an empty string.
            tracker.setAttribute(ATTRIBUTE_DEVICE, when(DeviceUtil.getLevel(GZLMiniAppUtil.getApplication())) {
                DeviceUtil.LEVEL.LOW -> "low"
                DeviceUtil.LEVEL.MIDDLE -> "middle"
                DeviceUtil.LEVEL.HIGH -> "high"
                else -> ""
            })
            tracker.setAttribute(
                ATTRIBUTE_NETWORK_TYPE,
                NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication()).networkTypeValue
            )
            // The upper bound is exclusive, so the id lies between 1000000000000000 and
            // 9999999999999999 and always has 16 digits.
            tracker.setAttribute(ATTRIBUTE_TRACK_ID, Random.nextLong(1000000000000000L, 10000000000000000L).toString())
            // The whole app object is stored; `populateTrackParams` reads its fields each time an
            // event is built.
            tracker.setAttribute(ATTRIBUTE_MINI_APP, miniApp)
            return tracker
        }
    }

    /**
     * Builds a new map on each call, so callers can change it freely.
     */
    override fun provideTrackParams(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            populateTrackParams(this)
        }
    }

    override fun populateTrackParams(receiver: MutableMap<String, Any>) {
        // Attributes that are unset are skipped, so the receiver never gets a null value. The
        // optional name replaces the attribute's own key.
        fun AttributeKey<*>.addAttributeIfExist(key: String? = null) {
            val value = getAttribute(this)
            if (value != null) {
                receiver[key ?: this.key] = value
            }
        }

        // The track id is published under a different key name from its attribute.
        ATTRIBUTE_TRACK_ID.addAttributeIfExist("_CONTAINER_UNI_KEY_")

        ATTRIBUTE_CONTAINER_VERSION.addAttributeIfExist()
        ATTRIBUTE_PLATFORM_TYPE.addAttributeIfExist()
        ATTRIBUTE_DEVICE.addAttributeIfExist()
        ATTRIBUTE_NETWORK_TYPE.addAttributeIfExist()

        val miniApp = getAttribute<MiniApp>(ATTRIBUTE_MINI_APP)
        if (miniApp != null) {
            receiver["appId"] = miniApp.miniAppId
            receiver["appName"] = miniApp.miniAppName
            receiver["miniAppVersion"] = miniApp.miniAppVersion
            // 版本类型映射为上报用的小程序类型
            receiver["miniappType"] = when (GZLMiniAppUtil.getMiniAppVersionType(miniApp.miniAppInfo)) {
                // Example: version type 100 reports 3. Any unlisted type reports 1, the same as
                // type 0.
                0 -> 1
                1 -> 2
                2 -> 4
                100 -> 3
                else -> 1
            }
            // Becomes an empty string when either the framework info or its SDK version is null.
            receiver["jssdkVersion"] = miniApp.frameworkInfo?.jssdkVersion ?: ""
        }
    }
}
