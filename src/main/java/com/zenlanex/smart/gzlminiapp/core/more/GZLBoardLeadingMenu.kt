/*
 * Shows board items as tappable rows in an arrow popup anchored to a view. Each item gets a host
 * object through onShow, which lets it close the popup, exit or restart this mini app, and load
 * external scripts into it. show rebuilds the rows each time it is called. Closing the popup by
 * any route runs the dismiss listener, which forwards onDismiss to the bound items.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.widget.MiniAppPopArrow
import com.zenlanex.smart.gzlminiapp.open.api.BoardHost
import com.zenlanex.smart.gzlminiapp.open.api.BoardItem
import com.zenlanex.smart.gzlminiapp.open.bean.ExternalScript
import com.zenlanex.smart.gzlminiapp.open.callback.LoadScriptCallback

/**
 * 小程序入口菜单，使用 [MiniAppPopArrow] 弹出展示 [BoardItem] 列表。
 */
@Keep
class GZLBoardLeadingMenu(
    private val context: Context,
    private val miniApp: MiniApp,
) {
    private val TAG = "GZLBoardLeadingMenu"

    /**
     * Minimum width of the row container. Rows are this width minus padLeft, because the popup has
     * padLeft of left padding; at density 2 that is 340 - 32 = 308 px.
     */
    private val cardWidth: Int = dp(170)
    private val padLeft = dp(16)

    /**
     * Configured once here. Touching outside closes the popup, and the popup draws its arrow
     * toward the anchor.
     */
    private val popArrow = MiniAppPopArrow(context).apply {
        setMiniAppId(miniApp.miniAppId)
        setDismissIfOutsideTouch(true)
        setShowArrow(true)
        setCornerRadius(dp(12))
        setPadding(padLeft, 0, 0, 0)
        setVerticalOffset(dp(8))
        setCardElevation(dp(2))
        setBackgroundColor(Color.WHITE)
    }

    private val layoutMain: LinearLayout

    /**
     * Callbacks handed to every item. Its dismiss closes the popup, which then runs
     * notifyItemsDismiss through the dismiss listener.
     */
    private val boardHost = object : BoardHost {
        override fun getContext(): Context = context
        override fun dismiss() {
            popArrow.dismiss()
        }

        override fun exitMiniApp() {
            // Exits the stack entry for this miniAppId and extraId, passing "boardItem" as the
            // caller tag.
            MiniAppStackUtil.instance(miniApp.miniAppId, miniApp.extraId)
                .exitMiniAppNoCache("boardItem")
        }

        override fun restartMiniApp() {
            GZLMiniAppUtil.restartMiniApp(miniApp)
        }

        override fun loadScripts(scripts: List<ExternalScript?>?, callback: LoadScriptCallback) {
            miniApp.externalScriptManager.addAll(scripts.orEmpty().filterNotNull(), callback)
        }
    }

    /**
     * Holds the items from the latest show so that onDismiss can reach them. The list is cleared
     * after they are notified.
     */
    private var boardItems: List<BoardItem>? = null
    /**
     * Set once the bound items are notified, so later dismissals return without notifying any
     * items until the next show binds items again.
     */
    private var itemDismissed = false

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.gzl_dropdown_more, null)
        layoutMain = view
            .findViewById<LinearLayout>(R.id.miniapp_more_dropdown_container)!!
            .apply {
                // Zero turns off the LinearLayout dividers between rows.
                showDividers = 0
                minimumWidth = cardWidth
            }
        popArrow.setContentView(view)
        // Runs on every dismissal, whether it comes from an outside touch, from an item or from
        // code.
        popArrow.setOnDismissListener { notifyItemsDismiss() }
    }

    /**
     * 在 [anchor] 处展示菜单；[anchor] 为空或 [items] 为空时不展示。
     */
    fun show(anchor: View?, items: List<BoardItem>) {
        if (anchor == null || items.isEmpty()) return
        // The rows are bound before the popup is shown, so the content already holds the rows when
        // it is displayed.
        bindItems(items)
        popArrow.setAlignEnd(dp(16))
        popArrow.show(anchor)
    }

    private fun bindItems(items: List<BoardItem>) {
        boardItems = items
        itemDismissed = false
        // Clears the rows from an earlier show so that a second call does not stack duplicate
        // rows.
        layoutMain.removeAllViews()
        items.forEach { item ->
            val lp = LinearLayout.LayoutParams(cardWidth - padLeft, dp(48)).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            layoutMain.addView(createItemView(item), lp)
            // Each item is told it is shown while its row is bound, before the popup itself
            // appears.
            item.onShow(boardHost)
        }
    }

    private fun createItemView(item: BoardItem): View {
        // Inflated against layoutMain but not attached, because addView attaches it with the
        // explicit layout params.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_miniapp_drop_down_more, layoutMain, false)
        // Only the right padding is zeroed, and the layout's other paddings are kept.
        itemView.setPadding(
            itemView.paddingLeft,
            itemView.paddingTop,
            0,
            itemView.paddingBottom,
        )
        val ivIcon = itemView.findViewById<ImageView>(R.id.iv_miniapp_drop_down_more_icon)!!
        ivIcon.setImageDrawable(item.getIcon())
        androidx.core.widget.ImageViewCompat.setImageTintList(ivIcon, ColorStateList.valueOf(CONTENT_COLOR))
        androidx.core.widget.ImageViewCompat.setImageTintMode(ivIcon, PorterDuff.Mode.SRC_IN)
        itemView.findViewById<TextView>(R.id.tv_miniapp_drop_down_more_title)!!.apply {
            text = item.getTitle()
            setTextColor(CONTENT_COLOR)
        }
        // The red-dot badge is always hidden in this menu.
        itemView.findViewById<View>(R.id.iv_miniapp_drop_down_more_red_bot_icon)!!
            .visibility = View.GONE
        // A tap only calls the item's onClick and does not close the popup. To close it, an item
        // calls dismiss on its host.
        itemView.setOnClickListener { item.onClick() }
        return itemView
    }

    private fun notifyItemsDismiss() {
        if (itemDismissed) return
        itemDismissed = true
        boardItems?.forEach { item ->
            try {
                item.onDismiss()
            } catch (throwable: Throwable) {
                GZLLog.w(TAG, throwable.message)
            }
        }
        boardItems = null
    }

    /**
     * Converts dp to px and rounds half up. For example, 170 dp at density 2.75 gives 467.5 + 0.5,
     * which truncates to 468.
     */
    private fun dp(value: Int): Int {
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            context.resources.displayMetrics,
        ) + 0.5f).toInt()
    }

    companion object {
        /**
         * ARGB black at alpha 0xE6 (230 of 255, about 90%). toInt is needed because the literal is
         * larger than Int.MAX_VALUE.
         */
        private val CONTENT_COLOR: Int = 0xE6000000.toInt()
    }
}
