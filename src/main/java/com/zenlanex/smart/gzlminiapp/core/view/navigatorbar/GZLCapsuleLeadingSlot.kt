/*
 * Shows a tappable brand icon to the left of the navigation capsule, filled from the board
 * service's leading-slot data for one MiniApp. The slot is visible only while both the capsule is
 * visible and a bind has found an icon. followCapsule and bind both feed applySlotVisibility. Once
 * visible and attached, a one-shot pre-draw listener waits for a real on-screen position and then
 * tries to show a guide popup. Hiding, detaching or unbinding removes that listener and closes the
 * popup. Taps open the brand menu only while no guide is showing.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.annotation.Keep
import androidx.core.widget.ImageViewCompat

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.more.GZLBoardLeadingMenu
import com.zenlanex.smart.gzlminiapp.core.more.GZLLeadingSlotGuide
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppBoardServiceImpl
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.widget.MiniAppPopArrow
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBoardService
import com.zenlanex.smart.gzlminiapp.open.api.BoardItem
import com.zenlanex.smart.gzlminiapp.open.api.BoardLeadingSlot
import com.calverex.smart.api.service.MicroServiceManager

/**
 * 胶囊左侧品牌槽位视图。
 *
 * **规则**
 * - 仅在胶囊可见且已绑定有效内容时展示；
 * - 样式跟随胶囊变化。
 */
@Keep
class GZLCapsuleLeadingSlot @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val btn: ImageButton

    private var boundMiniApp: MiniApp? = null
    private var boundDescription: String = ""
    private var boundItems: List<BoardItem> = emptyList()
    private var boundIcon: Drawable? = null

    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * hasContent is set only by a bind that found an icon and cleared only by unbind; together
     * with capsuleVisible it decides visibility.
     */
    private var hasContent: Boolean = false
    private var capsuleVisible: Boolean = false

    /** 当前 guide 浮层 */
    internal var guidePopup: MiniAppPopArrow? = null
        private set

    /**
     * Context for the guide and menu: the guide falls back to the view's own context when this
     * yields null, while a tap is then ignored.
     */
    private var contextProvider: (() -> Context?)? = null

    init {
        View.inflate(context, R.layout.view_gzl_capsule_leading, this)
        btn = findViewById<ImageButton>(R.id.gzl_capsule_leading_btn)!!
        // 顶部留出状态栏高度
        setPadding(
            paddingLeft,
            StatusBarUtil.getStatusBarHeight(context),
            paddingRight,
            paddingBottom
        )
    }

    /**
     * 绑定品牌入口配置并决定是否展示。
     */
    fun bind(miniApp: MiniApp?, contextProvider: () -> Context?) {
        // Every early return here keeps the previous binding, visibility and listener as they
        // were.
        if (miniApp == null) return
        val slot = collectLeadingSlot(miniApp)
        if (slot == null || slot.icon == null) return

        boundMiniApp = miniApp
        this.contextProvider = contextProvider
        hasContent = true
        boundDescription = slot.description
        boundItems = slot.items.orEmpty().filterNotNull()
        boundIcon = slot.icon

        btn.setImageDrawable(boundIcon)
        applyIconTint()
        btn.contentDescription = slot.description
        btn.setOnClickListener { v ->
            bindTapListener(this, contextProvider, miniApp, v)
        }

        applySlotVisibility()
    }

    /**
     * 可见且已附着时注册 preDraw，待布局就绪后尝试弹出 guide。
     */
    private fun maybeShowGuide() {
        // Hidden, unbound or detached: cancel any pending wait, since no guide can be anchored.
        if (visibility != VISIBLE || !hasContent || !isAttachedToWindow) {
            removePreDrawListener()
            return
        }
        // Only one listener at a time; an already pending wait is kept rather than doubled.
        if (preDrawListener != null) return

        // Runs before every frame until the layout is ready, then removes itself; returning true
        // never cancels the draw.
        val listener = ViewTreeObserver.OnPreDrawListener {
            if (isReadyForGuide()) {
                removePreDrawListener()
                if (guidePopup?.isShowing == true) return@OnPreDrawListener true
                val ctx = contextProvider?.invoke() ?: context
                // This method is handed over as a callback, so the guide code can ask for another
                // attempt.
                guidePopup = GZLLeadingSlotGuide.tryShow(
                    ctx,
                    btn,
                    boundMiniApp,
                    boundDescription,
                    ::maybeShowGuide
                )
            }
            true
        }
        viewTreeObserver.addOnPreDrawListener(listener)
        preDrawListener = listener
    }

    /**
     * 布局是否允许弹 guide：品牌区可见 + 有效绑定已应用。
     */
    private fun isReadyForGuide(): Boolean {
        // isShown also requires every ancestor to be visible, which the own visibility check alone
        // does not cover.
        if (visibility != VISIBLE || !hasContent || !isShown) return false
        if (width <= 0 || height <= 0) return false
        val loc = IntArray(2)
        getLocationOnScreen(loc)
        // A view with zero width or height, or one placed at screen x 0, keeps waiting for a later
        // frame.
        return loc[0] > 0
    }

    /**
     * 清理 preDraw 监听。
     */
    private fun removePreDrawListener() {
        val l = preDrawListener ?: return
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(l)
        }
        preDrawListener = null
    }

    fun followCapsule(capsuleVisible: Boolean) {
        this.capsuleVisible = capsuleVisible
        applySlotVisibility()
    }

    /// 品牌区仅在“胶囊可见 && 已绑定有效内容”时显示；否则隐藏。
    private fun applySlotVisibility() {
        // Example: bound content with a hidden capsule gives GONE, which also drops a pending
        // listener and closes any guide.
        visibility = if (capsuleVisible && hasContent) VISIBLE else GONE
        if (visibility == VISIBLE) {
            maybeShowGuide()
            return
        }
        removePreDrawListener()
        dismissGuide()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        maybeShowGuide()
    }

    override fun onDetachedFromWindow() {
        // Cleanup runs before super so the listener is removed from the observer the view used
        // while attached.
        removePreDrawListener()
        dismissGuide()
        super.onDetachedFromWindow()
    }

    fun unbind() {
        dismissGuide()
        boundMiniApp = null
        contextProvider = null
        hasContent = false
        boundDescription = ""
        boundItems = emptyList()
        boundIcon = null
        removePreDrawListener()
        btn.setOnClickListener(null)
        ImageViewCompat.setImageTintList(btn, null)
        btn.setImageDrawable(null)
        // Sets GONE directly; capsuleVisible is kept, so a later successful bind shows the slot
        // again without calling followCapsule.
        visibility = GONE
    }

    /// 跟随胶囊状态更新图标选中态（含 tint）。
    fun syncStyleFromCapsule(capsule: GZLCapsuleView?) {
        capsule ?: return
        // The selected state is copied to both this layout and the button, and the tint is taken
        // from this layout's state.
        isSelected = capsule.isSelected
        btn.isSelected = capsule.isSelected
        applyIconTint()
    }

    private fun applyIconTint() {
        // Without an icon no tint is applied, so syncing before bind only records the selected
        // state until bind applies it.
        boundIcon ?: return
        // Opaque white when the capsule is selected, otherwise black with high alpha; SRC_IN
        // recolours the icon's shape with this colour.
        val tint = if (isSelected) 0xFFFFFFFF.toInt() else 0xE6000000.toInt()
        ImageViewCompat.setImageTintList(btn, ColorStateList.valueOf(tint))
        ImageViewCompat.setImageTintMode(btn, PorterDuff.Mode.SRC_IN)
    }

    /** 清除顶部 padding。 */
    fun changeTopMargin(){
        setPadding(
            paddingLeft,
            0,
            paddingRight,
            paddingBottom
        )
    }

    /**
     * 关闭当前 guide 浮层。
     */
    private fun dismissGuide() {
        guidePopup?.dismiss()
        guidePopup = null
    }

    private fun collectLeadingSlot(miniApp: MiniApp): BoardLeadingSlot? {
        val service =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsMiniAppBoardService>(AbsMiniAppBoardService::class.java.name)

        // Only this implementation offers collectLeadingSlot, so any other registered service
        // makes bind do nothing.
        if (service !is MiniAppBoardServiceImpl) return null
        val openInfo = MiniAppOpenedCacheDataUtil.instance.buildOpenInfo(miniApp)
        return service.collectLeadingSlot(openInfo)
    }

    /**
     * 点击品牌入口：guide 未展示时弹出品牌菜单。
     */
    private fun bindTapListener(slot: GZLCapsuleLeadingSlot, contextProvider: () -> Context?, miniApp: MiniApp, v: View) {
        // While the guide is showing, a tap is swallowed so the menu never opens over it.
        if (slot.guidePopup?.isShowing == true) return
        val ctx = contextProvider() ?: return
        GZLBoardLeadingMenu(ctx, miniApp).show(v, slot.boundItems)
    }
}
