/*
 * Shows a welfare center banner that opens the welfare center when tapped. It is visible only
 * while WelfareEntrySupport returns a display model for the "me_entry_service_card" key. The
 * layout is inflated once, together with its click handler. Each bind sets the localized title and
 * subtitle and loads the background image, using that key's fallback resource when needed.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.util.WelfareEntrySupport

/**
 * "我的" Tab 福利中心 Banner，点击进入福利中心。
 */
@ArcherCell(
    name = "personal_center_welfare_banner",
    type = CellType.DEFAULT
)
class WelfareBannerCell : DefaultArcherCell() {

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_item_welfare_banner, parent, false)
            .apply {
                // The listener is attached at inflation, so rebinding the view never replaces it.
                setOnClickListener {
                    WelfareEntrySupport.launch(it.context)
                }
            }
    }

    /**
     * Fills only the title, subtitle and background; nothing is read from bound data.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        view.requireViewById<TextView>(R.id.tv_welfare_title).text =
            context.getString(R.string.welfare_center_banner_title)
        view.requireViewById<TextView>(R.id.tv_welfare_subtitle).text =
            context.getString(R.string.welfare_center_banner_subtitle)

        // 背景图：地址为空时使用兜底资源。
        val imageUrl = WelfareEntrySupport.bgUrl(context)
        // The same resource is used for an empty address and is also handed to the Glide request
        // chain.
        val fallback = WelfareEntrySupport.fallbackRes("me_entry_service_card")
        val ivBg = view.requireViewById<ImageView>(R.id.iv_welfare_bg)
        if (imageUrl.isEmpty()) {
            ivBg.setImageResource(fallback)
        } else {
            Glide.with(view)
                .load(imageUrl)
                .placeholder(fallback)
                .error(fallback)
                .into(ivBg)
        }
        // No data object is produced; the content comes only from string resources and the image.
        return null
    }

    override suspend fun show(): Boolean {
        return WelfareEntrySupport.displayModel("me_entry_service_card") != null
    }

    /**
     * Set to true here, while the outdoor offline store cell sets it to false.
     */
    override val justUpdateCellOnCreate: Boolean = true
}
