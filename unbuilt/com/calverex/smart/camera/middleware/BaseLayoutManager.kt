/*
 * Lays out several camera monitor views inside one RelativeLayout and keeps one of them selected.
 * A subclass's layoutLong, layoutShort or layoutHorizontal is reached through applyUiConfig, which
 * stores the config and clears the old layout first. createLayout picks layout strategies from the
 * style, screen mode and lens count, places every monitor view with the first strategy, then fixes
 * the selection and the lens labels. Clicking a monitor selects it, notifies both callbacks and
 * refreshes the PTZ location view, which is only laid out in LONG screen mode. initLayoutManager
 * must run before any layout, because createLayout returns when contentView is null and takes its
 * lens count from the stored monitor list.
 */
package com.calverex.smart.camera.middleware

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnDragLocationCallback
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor
import com.calverex.smart.camera.middleware.multicameraV2.LayoutStyle
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2
import com.calverex.smart.camera.middleware.multicameraV2.UiConfig
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraBean
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

abstract class BaseLayoutManager : MultiCameraLayoutManager {
    protected var contentView: RelativeLayout? = null
    protected var width: Int = 0

    protected val ptzLocationManager = PtzLocationManager()
    protected var splitInfo: ThingVideoSplitInfo? = null
    protected var monitorList: List<ThingMultiCameraBean> = emptyList()
    var uiConfig: UiConfig = UiConfig()

    protected var currentMonitor: ThingMultiCameraBean? = null
    /**
     * Holds a monitor's index field, not its position in the list; -1 means nothing is selected
     * yet.
     */
    var selectedIndex: Int = -1
    protected val viewHelper = ViewVisibilityHelper()
    protected val layoutDecorator = IndexLabelManager()

    /**
     * Set only by enableBinocularLinkage and passed to ptzLocationManager.updateLayout from both
     * enableBinocularLinkage and updatePtzLocation.
     */
    private var binocularLinkageEnabled: Boolean = false
    protected var videoViewCallback: ThingCameraView.CreateVideoViewCallback<Any>? = null
    protected var multiCameraViewCallback: ThingMultiCameraViewV2.MultiCameraViewCallback? = null

    /**
     * Returns the screen size from ScreenSizeUtil, not the content view's measured size, and (0,
     * 0) while no content view is set.
     */
    fun getContentSize(): Pair<Int, Int> {
        val context = contentView?.context ?: return Pair(0, 0)
        return ScreenSizeUtil.getScreenSize(context)
    }

    abstract fun layoutLong(uiConfig: UiConfig)
    abstract fun layoutShort(uiConfig: UiConfig)
    abstract fun layoutHorizontal(uiConfig: UiConfig)

    /**
     * 根据 screenMode + layoutStyle + lensCount 组合创建布局策略
     */
    protected fun createLayout(
        uiConfig: UiConfig,
        monitorList: List<ThingMultiCameraBean>,
        isLiveMode: Boolean,
        width: Int,
        height: Int
    ) {
        val screenMode = uiConfig.screenMode
        val layoutStyle = uiConfig.layoutStyle
        // The lens count comes from the stored monitorList field, while the views placed below
        // come from the monitorList parameter, so the two lists should match.
        val lensCount = this.monitorList.size

        L.i("[IPC][MultiCamera][LayoutStrategyFactory]", "create: screenMode=$screenMode, layoutStyle=$layoutStyle, lensCount=$lensCount")

        // Example: THUMBNAIL in LONG mode with 4 lenses gives two bottom ThumbnailStrategy
        // entries, while THUMBNAIL in LONG mode with 3 lenses falls back to the grid strategies.
        val strategies: List<LayoutStrategy> = when (layoutStyle) {
            LayoutStyle.PICTURE_IN_PICTURE ->
                LayoutStrategyFactory.pictureInPicture(lensCount, screenMode)

            LayoutStyle.GRID ->
                LayoutStrategyFactory.grid(lensCount, screenMode)

            LayoutStyle.THUMBNAIL -> when (screenMode) {
                ScreenMode.LONG -> {
                    if (lensCount == 4) {
                        listOf(
                            ThumbnailStrategy(
                                ThumbnailStrategy.Position.BOTTOM,
                                isInstructionOrFridge = true
                            ),
                            ThumbnailStrategy(
                                ThumbnailStrategy.Position.BOTTOM,
                                isInstructionOrFridge = false
                            )
                        )
                    } else {
                        // TODO 长屏缩略图其他路数暂时退化为宫格
                        LayoutStrategyFactory.grid(lensCount, screenMode)
                    }
                }
                // In SHORT mode, 4 lenses use the grid and any other count uses
                // picture-in-picture.
                ScreenMode.SHORT -> {
                    // 竖屏 4 路缩略图：退化为宫格
                    // TODO 竖屏其他路数缩略图暂时退化为画中画
                    if (lensCount == 4) {
                        LayoutStrategyFactory.grid(lensCount, screenMode)
                    } else {
                        LayoutStrategyFactory.pictureInPicture(lensCount, screenMode)
                    }
                }
                ScreenMode.HORIZONTAL -> {
                    listOf(
                        ThumbnailStrategy(
                            ThumbnailStrategy.Position.RIGHT,
                            isInstructionOrFridge = true
                        ),
                        ThumbnailStrategy(
                            ThumbnailStrategy.Position.RIGHT,
                            isInstructionOrFridge = false
                        )
                    )
                }
            }

            // In LONG mode both branches build the same vertical tiling, whatever the lens count.
            LayoutStyle.TILED -> when (screenMode) {
                ScreenMode.LONG -> {
                    if (lensCount == 3) {
                        listOf(TiledStrategy(TiledStrategy.Orientation.VERTICAL))
                    } else {
                        listOf(TiledStrategy(TiledStrategy.Orientation.VERTICAL))
                    }
                }
                // Only exactly 2 lenses get the side-by-side horizontal tiling; any other count
                // uses the grid.
                ScreenMode.HORIZONTAL -> {
                    // 横屏 2 路特殊：左右各一路
                    if (lensCount == 2) {
                        listOf(TiledStrategy(TiledStrategy.Orientation.HORIZONTAL))
                    } else {
                        // TODO 横屏其他路数左右平铺暂时退化为宫格
                        LayoutStrategyFactory.grid(lensCount, screenMode)
                    }
                }
                ScreenMode.SHORT -> {
                    // 竖屏平铺暂时退化为画中画
                    LayoutStrategyFactory.pictureInPicture(lensCount, screenMode)
                }
            }
        }

        // An empty strategy list leaves views, selection and labels untouched.
        if (strategies.isEmpty()) {
            L.i(TAG, "No strategy found for ${uiConfig.screenMode} + ${uiConfig.layoutStyle}")
            return
        }

        // 组装 LayoutContext
        val contentView = contentView ?: return
        val context = contentView.context
        val density = context.resources.displayMetrics.density
        // Width and height come from the caller, and density lets strategies convert dp values
        // into pixels.
        val layoutContext = LayoutContext(
            parent = contentView,
            monitorList = monitorList,
            contentWidth = width,
            contentHeight = height,
            density = density,
            isLiveMode = isLiveMode,
            splitInfo = splitInfo
        )

        // 单策略/多策略目前都只应用第一个策略
        if (strategies.size == 1) {
            // Both branches apply only strategies[0], so the second thumbnail strategy
            // (isInstructionOrFridge = false) is never applied here.
            applyStrategy(strategies[0], monitorList, layoutContext)
        } else {
            applyStrategy(strategies[0], monitorList, layoutContext)
        }

        // 自动初始化 selectedIndex
        if (selectedIndex == -1 && monitorList.isNotEmpty()) {
            // The first monitor's index field becomes the selection only when none exists, so a
            // selection kept from an earlier layout survives relayouts.
            selectedIndex = monitorList[0].index
        }
        // Shows the selected monitor's view and hides every other one, so this must follow
        // placement, which makes every view visible in resetView.
        updateMonitorStates(monitorList)
        // Labels are added with the stored this.uiConfig and this.contentView, not the uiConfig
        // parameter.
        layoutDecorator.addAll(this.contentView ?: return, monitorList, this.uiConfig.layoutStyle, this.uiConfig)
    }

    /**
     * Clears transforms, elevation and visibility left by a previous strategy, routes touches to
     * Monitor.onTouch when the view is a Monitor, and turns on double-click support; the params
     * argument is not read.
     */
    private fun resetView(
        view: View,
        params: RelativeLayout.LayoutParams
    ) {
        view.translationX = 0f
        view.translationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.rotation = 0f
        view.elevation = 0f
        view.visibility = View.VISIBLE

        view.setOnTouchListener { v, event ->
            (v as? Monitor)?.onTouch(v, event) ?: false
        }
        (view as? Monitor)?.config?.setSupportDoubleClick(true)
    }

    /**
     * Removes only currentMonitor's view from its parent, with its label and the PTZ view; the
     * other monitor views stay attached, so addViewToParent just updates their params on the next
     * layout.
     */
    fun clearLayout() {
        val view = currentMonitor?.monitorViewProxy?.view
        (view?.parent as? ViewGroup)?.removeView(view)

        contentView?.let {
            ptzLocationManager.detach(it)
            currentMonitor?.let { m -> layoutDecorator.removeLabel(it, m) }
        }
    }

    /**
     * Copies the selected lens's multiIndex, type, zoom flag, lens type and name into
     * currentMonitor, so that one shared object mirrors whichever lens is selected. When no
     * monitor's index matches selectedIndex, every view is hidden.
     */
    protected fun updateMonitorStates(monitorList: List<ThingMultiCameraBean>) {
        monitorList.forEach { m ->
            val view = m.monitorViewProxy.view
            if (m.index == selectedIndex) {
                currentMonitor?.monitorViewProxy?.multiIndex =
                    m.monitorViewProxy.multiIndex
                currentMonitor?.monitorViewProxy?.type = m.monitorViewProxy.type
                currentMonitor?.zoomEnable = m.zoomEnable
                currentMonitor?.lenType = m.lenType
                currentMonitor?.lenName = m.lenName
                viewHelper.show(view)
            } else {
                viewHelper.hide(view)
            }
        }
    }

    /**
     * Keeps list order, so the list position passed to strategy.place matches the index into this
     * view list.
     */
    protected fun collectMonitorViews(monitors: List<ThingMultiCameraBean>): List<View> =
        monitors.map { it.monitorViewProxy.view.also { view -> ViewUtils2.prepareView(view) } }

    /**
     * Only forwards the click to the video view callback; the selection stays unchanged, unlike
     * the listener set in bindClickListener.
     */
    fun bindMonitorClick() {
        currentMonitor?.monitorViewProxy?.setOnMonitorClickListener { videoViewCallback?.videoViewClick() }
    }

    /**
     * Only stores its inputs and logs; nothing is laid out until a config is applied.
     */
    override fun initLayoutManager(
        contentView: RelativeLayout?,
        currentMonitor: ThingMultiCameraBean?,
        monitorList: List<ThingMultiCameraBean>,
        splitInfo: ThingVideoSplitInfo?,
        width: Int
    ) {
        this.contentView = contentView
        this.currentMonitor = currentMonitor
        this.monitorList = monitorList
        this.splitInfo = splitInfo
        this.width = width
        L.i(TAG, "initLayoutManager: monitorCount=${monitorList.size}, width=$width, hasSplitInfo=${splitInfo != null}")
    }

    /**
     * In LONG mode the PTZ view is rebuilt with isBinocularLinkage = true; in other modes that
     * rebuild is skipped, but an existing location view is still enabled or disabled and shown or
     * hidden below.
     */
    override fun enableBinocularLinkage(enable: Boolean) {
        L.i(TAG, "enableBinocularCameraLinkage: enable=$enable")
        binocularLinkageEnabled = enable
        contentView?.let { c ->
            val si = splitInfo
            val ml = monitorList
            // 定位点显示逻辑：仅长屏显示
            if (uiConfig.screenMode != ScreenMode.LONG) {
                L.i(TAG, "Skip PTZ location view in ${uiConfig.screenMode} mode, only show in LONG mode")
                return@let
            }
            ptzLocationManager.updateLayout(
                c, si, ml, binocularLinkageEnabled, locationCallback, selectedIndex, uiConfig.layoutStyle, isBinocularLinkage = true
            )
        }

        ptzLocationManager.locationView?.setEnable(binocularLinkageEnabled)
        // Disabling hides the view with GONE instead of removing it, so a later enable can show it
        // again.
        if (enable) ptzLocationManager.locationView?.show() else ptzLocationManager.locationView?.visibility = View.GONE
    }

    /**
     * Adds labels for every monitor when shown and removes them for every monitor when hidden.
     */
    override fun setShowLenNames(show: Boolean) {
        L.i(TAG, "setShowLenNames: show=$show, layoutStyle=${uiConfig.layoutStyle}")
        if (show) {
            contentView?.let { 
                layoutDecorator.addAll(it, monitorList, uiConfig.layoutStyle, uiConfig) 
            }
        } else {
            contentView?.let {
                layoutDecorator.removeAll(it, monitorList)
            }
        }
    }

    override fun setVideoViewCallback(callback: ThingCameraView.CreateVideoViewCallback<Any>) {
        videoViewCallback = callback
    }

    override fun setMultiCameraViewCallback(callback: ThingMultiCameraViewV2.MultiCameraViewCallback?) {
        multiCameraViewCallback = callback
    }

    /**
     * Cycles through the styles allowed for this lens count and screen mode. For example, with
     * styles [GRID, TILED] and current TILED, index 1 becomes (1 + 1) % 2 = 0, so GRID's ordinal
     * is returned. It returns -1 when there is no capability entry, only one style, or the current
     * style is not listed.
     */
    override fun getNextLayoutStyle(uiConfig: UiConfig): Int {
        val lensCount = monitorList.size
        val screenMode = uiConfig.screenMode
        val currentStyle = uiConfig.layoutStyle
        
        val capability = LayoutCapability.capabilities[Pair(lensCount, screenMode)]
        if (capability == null || capability.styles.size <= 1 || !capability.styles.contains(currentStyle)) {
            return -1
        }
        
        val styles = capability.styles
        val currentIndex = styles.indexOf(currentStyle)
        val nextIndex = (currentIndex + 1) % styles.size
        val nextStyle = styles[nextIndex]
        
        L.i("[IPC][MultiCamera][LayoutCapability]", 
            "getNextLayoutStyle: lensCount=$lensCount, screenMode=$screenMode, $currentStyle -> $nextStyle")
        return nextStyle.ordinal
    }

    override fun setLocalizerTip(localizerTip: String?) {
        // A blank or null tip is stored as null.
        ptzLocationManager.localizerTip = if (localizerTip.isNullOrBlank()) null else localizerTip
        L.i("[IPC][MultiCamera][CameraPTZLocationManager]", "setLocalizerTip: ${ptzLocationManager.localizerTip}")
    }

    /**
     * Reports the selected monitor's index and the drag position as the strings "index" and "x,y".
     */
    protected val locationCallback = object : OnDragLocationCallback {
        override fun onLocationChanged(x: Float, y: Float) {
            multiCameraViewCallback?.onLocalizerViewLocated("$selectedIndex", "$x,$y")
        }
    }

    /**
     * Updates the main label for THUMBNAIL in every screen mode, then works on the PTZ view only
     * in LONG mode and only when split info has a non-empty localizer_group.
     */
    open fun updatePtzLocation(meta: ThingMultiCameraBean) {
        if (uiConfig.layoutStyle == LayoutStyle.THUMBNAIL ) {
            contentView?.let {
                layoutDecorator.updateMainMonitorLabel(it, currentMonitor, meta.lenName)
            }
        }
        
        // 定位点显示逻辑：仅长屏显示
        if (uiConfig.screenMode != ScreenMode.LONG) {
            return
        }
        
        val localizerGroup = splitInfo?.align_info?.localizer_group
        if (localizerGroup == null || localizerGroup.size == 0) {
            L.i(TAG, "No localizer_group found, skip adding PTZ location view")
            return
        }
        
        val localizerIndexList = mutableListOf<Int>()
        for (i in 0 until localizerGroup.size) {
            // An entry that cannot be read as an int is logged and skipped, so the remaining
            // indexes still count.
            try {
                val index = localizerGroup.getIntValue(i)
                localizerIndexList.add(index)
            } catch (e: Exception) {
                L.e(TAG, "Failed to parse localizer_group index: ${e.message}")
            }
        }
        
        // A clicked lens listed among the localizers shows the PTZ view: with several localizers
        // the view is rebuilt for the current selection, and with one the existing view is just
        // shown. A lens not listed hides it.
        if (localizerIndexList.contains(meta.index)) {
            if (localizerIndexList.size > 1) {
                contentView?.let { c ->
                    // 直接更新PTZ定位视图的位置和选中状态
                    val si = splitInfo
                    val ml = monitorList
                    // 定位点显示逻辑：仅长屏显示
                    if (uiConfig.screenMode != ScreenMode.LONG) {
                        L.i(TAG, "Skip PTZ location view in ${uiConfig.screenMode} mode, only show in LONG mode")
                        return@let
                    }
                    ptzLocationManager.updateLayout(
                        c, si, ml, binocularLinkageEnabled, locationCallback, selectedIndex, uiConfig.layoutStyle, isBinocularLinkage = false
                    )
                }
            } else {
                // 单个定位点，直接显示
                ptzLocationManager.locationView?.show()
            }
        } else {
            ptzLocationManager.locationView?.visibility = View.GONE
        }
    }

    /**
     * For each monitor, the steps run in this order: reset, bring to front, set elevation, attach,
     * bind click. Resetting first clears elevation before a positive strategy value is applied.
     * complete runs once, after every view is placed.
     */
    protected fun applyStrategy(
        strategy: LayoutStrategy,
        monitors: List<ThingMultiCameraBean>,
        context: LayoutContext
    ) {
        val monitorViews = collectMonitorViews(monitors)
        monitors.forEachIndexed { index, m ->
            val view = m.monitorViewProxy.view

            // 计算这个 view 应该用什么样的 LayoutParams，以及是否置顶/设置 elevation
            val layout = strategy.place(context, index, monitorViews)

            // 重置视图状态
            resetView(view, layout.params)

            // 置顶
            if (layout.bringToFront) {
                view.bringToFront()
            }

            // 设置 elevation
            if (layout.elevation > 0f) {
                view.elevation = layout.elevation
            }

            // 添加到父容器
            addViewToParent(view, layout.params)

            // 绑定点击事件
            bindClickListener(m, monitors)
        }

        // 通知策略完成布局
        strategy.complete(context)
    }

    /**
     * 将视图添加到父容器
     */
    protected fun addViewToParent(view: View, params: RelativeLayout.LayoutParams) {
        // A view is only added when it has no parent. A view already in some RelativeLayout just
        // gets new params, while a view in any other ViewGroup keeps its current params.
        if (view.parent == null) {
            contentView?.addView(view, params)
        }
        // 父容器为 RelativeLayout 时更新 LayoutParams
        if (view.parent is RelativeLayout) {
            view.layoutParams = params
        }
    }

    /**
     * Builds width-by-height params and lets ViewUtils2 adjust them before returning.
     */
    fun createLayoutParams(width: Int, height: Int): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(width, height)
        ViewUtils2.prepareLayoutParams(params)
        return params
    }

    /**
     * 为视图绑定点击事件
     */
    protected fun bindClickListener(
        meta: ThingMultiCameraBean,
        allMonitors: List<ThingMultiCameraBean>
    ) {
        // On click: select, notify the video callback, report the selected monitor, then refresh
        // the PTZ view. selectMonitor runs first, so the localizer callback and the PTZ rebuild
        // already see the new selectedIndex.
        meta.monitorViewProxy.setOnMonitorClickListener {
            selectMonitor(meta.index, allMonitors)
            videoViewCallback?.videoViewClick()
            multiCameraViewCallback?.onVideoSelect(meta)
            updatePtzLocation(meta)
        }
    }

    /**
     * Posting defers the relayout to the view's message queue; with no content view the change is
     * dropped.
     */
    override fun onUiConfigChanged(uiConfig: UiConfig) {
        contentView?.post {
            applyUiConfig(uiConfig)
        }
    }

    // ==================== 点击切换相关 ====================

    fun selectMonitor(index: Int, monitorList: List<ThingMultiCameraBean>) {
        // selectedIndex is always updated. For picture-in-picture with at most one main-window
        // group holding fewer than 2 entries, for example mainWindow = [[0]] (size 1, count 1),
        // view visibility is left as is.
        selectedIndex = index
        val mainWindowCount = uiConfig.mainWindow.getOrNull(0)?.size ?: 0
        // 仅画中画使用
        if (uiConfig.layoutStyle == LayoutStyle.PICTURE_IN_PICTURE &&
            uiConfig.mainWindow.size <= 1 &&
            mainWindowCount < 2
        ) return

        updateMonitorStates(monitorList)
    }

    /**
     * Hides every monitor view and does not change the selection.
     */
    protected fun refreshViews(monitorList: List<ThingMultiCameraBean>) {
        monitorList.forEach { m ->
            val view = m.monitorViewProxy.view
            viewHelper.hide(view)
        }
    }

    companion object {
        private const val TAG = "[IPC][MultiCamera][BaseLayoutManager]"
        
        /**
         * 模板方法：统一的UI配置应用流程
         */
        fun BaseLayoutManager.applyUiConfig(uiConfig: UiConfig) {
            this.uiConfig = uiConfig
            clearLayout()
            
            when (uiConfig.screenMode) {
                ScreenMode.LONG -> layoutLong(uiConfig)
                ScreenMode.SHORT -> layoutShort(uiConfig)
                ScreenMode.HORIZONTAL -> layoutHorizontal(uiConfig)
            }
            L.i(TAG, "apply layout: screenMode: ${uiConfig.screenMode}, layoutStyle: ${uiConfig.layoutStyle}")
        }
    }
}
