/*
 * Shows the item for a failed device search: an icon-font glyph, a help link and a retry button,
 * with the layout and item type given to the base class through getLayout and getType. initView
 * looks up the three views and routes both clicks through AutoScanSearchFailureClickListener. The
 * companion's onHelpClicked opens the help URL from CommonServiceManager. onRetryClicked forwards
 * to whichever OnClickRetryListener was last set with setOnRetryListener.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager

internal class AutoScanSearchFailureItemView : AbsAutoScanItemView {

    /**
     * Loaded from the app assets when the view is built, so iconfont.ttf must be bundled or
     * construction throws.
     */
    private val typeface = Typeface.createFromAsset(context.assets, "iconfont.ttf")
    /**
     * Holds only the latest listener; setOnRetryListener replaces any earlier one.
     */
    private var mOnClickRetryListener: OnClickRetryListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(
        context,
        attr,
        defAttr
    ) {
    }

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_failure_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.SEARCH_DEVICE_FAILURE_ITEM
    }

    override fun initView() {
        // Each lookup is forced with !!, so mRootView must contain all three ids or initView
        // throws.
        val tvHelpContent = mRootView.findViewById<TextView>(R.id.tvHelpContent)!!
        val btnRetry = mRootView.findViewById<TextView>(R.id.btnRetry)!!
        val ivSearchTimeoutIcon = mRootView.findViewById<TextView>(R.id.ivSearchTimeoutIcon)!!

        ivSearchTimeoutIcon.apply {
            typeface = this@AutoScanSearchFailureItemView.typeface
            text = "\uf157"
        }

        // The int tells the two targets apart: 0 for the help text and 1 for the retry button.
        tvHelpContent.setOnClickListener(AutoScanSearchFailureClickListener(this, 0))

        btnRetry.setOnClickListener(AutoScanSearchFailureClickListener(this, 1))
    }

    fun setOnRetryListener(listener: OnClickRetryListener) {
        mOnClickRetryListener = listener
    }

    fun interface OnClickRetryListener{
        fun onClickRetryListener()
    }

    companion object {
        /** Help: the app's common service settings give the help page, which opens. */
        @JvmStatic
        fun onHelpClicked(itemView: AutoScanSearchFailureItemView, view: View) {
            CommonServiceManager.getHelpUrl {
                itemView.startUrl(it.router_help)
            }
        }

        @JvmStatic
        fun onRetryClicked(itemView: AutoScanSearchFailureItemView, view: View) {
            // With no listener set, a retry tap does nothing.
            itemView.mOnClickRetryListener?.onClickRetryListener()
        }
    }

}
