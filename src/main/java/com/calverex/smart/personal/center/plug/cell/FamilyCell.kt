/*
 * Adds the family management entry, which changes behaviour when spatial mode is enabled. In that
 * mode it is always shown, is labelled as spatial management, ignores any custom configuration and
 * opens the project management mini app. Otherwise show fetches the dynamic family manager link
 * and keeps it for the click. The cell is then shown only if that link is visible and home
 * management is supported.
 */
package com.calverex.smart.personal.center.plug.cell

import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.SuperCellBean
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.SpatialModeHelper
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

/**
 * Note:家庭管理
 */
@ArcherCell(name = "personal_center_family", type = CellType.DEFAULT)
class FamilyCell constructor() : PersonalTabCell("personal_center_family"), View.OnClickListener {

    /**
     * Set by show and read by onClick; if show has not run and there is no custom link, a click
     * does nothing.
     */
    private var linkFamily: LinkBean? = null

    /**
     * Returning null in spatial mode drops any custom config, so the spatial label and route apply
     * instead.
     */
    override val customConfig: SuperCellBean?
        get() = if (SpatialModeHelper.isSpatialModeEnabled()) {
            null
        } else {
            super.customConfig
        }

    override fun onClick(v: View) {
        trackMenuEvent("family", "12CcnbbvnPSaJjkkhgLba")
        // 空间模式下跳转项目管理小程序
        if (SpatialModeHelper.isSpatialModeEnabled()) {
            // Routed through the "miniApp" page, with the mini app address passed under the "url"
            // key.
            val bundle = bundleOf("url" to SPATIAL_PROJECT_MANAGE_MINI_APP_URL)
            UrlRouter.execute(
                UrlRouter.makeBuilder(v.context, "miniApp", bundle)
            )
            return
        }

        val link = customLink
        // Outside spatial mode the custom link wins, then the dynamic family link; if both are
        // missing the click does nothing.
        if (link != null) {
            UrlRouter.execute(v.context, link)
        } else if (!TextUtils.isEmpty(linkFamily?.link)) {
            UrlRouter.execute(v.context!!, linkFamily?.link)
        }
    }

    override suspend fun show(): Boolean {
        // 切换到空间模式一定显示
        if (SpatialModeHelper.isSpatialModeEnabled()) {
            return true
        }

        linkFamily = PersonalCore.dynamicLinkConfig(
            PersonalLinkConfig.FAMILY_MANAGER,
            RouterConstants.getUri(ACTIVITY_FAMILY_MANAGE)
        )
        // A null link, or one whose isShow is not true, hides the cell.
        return linkFamily?.isShow == true && PersonalCore.isSupportHomeManager()
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        // The mode is read again at bind time, so the label follows the current mode even if show
        // ran earlier.
        val isSpatialMode = SpatialModeHelper.isSpatialModeEnabled()
        val bean = TabCellBean()
        val text = if (isSpatialMode) {
            viewHolder.itemView.context.getString(R.string.thing_spatial_manager)
        } else {
            viewHolder.itemView.context.getString(com.calverex.smart.base.R.string.family_manage)
        }
        bean.text = text
        bean.iconResId = R.drawable.personal_icon_family
        bean.colorIconResId = R.drawable.personal_icon_family6
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override val justUpdateCellOnCreate: Boolean
        get() = false

    companion object {
        const val ACTIVITY_FAMILY_MANAGE = "family_manage"
        private const val SPATIAL_PROJECT_MANAGE_MINI_APP_URL = "godzilla://tyk3w8p1zbep1rqdnq/pages/projectManage/index?from=app"
    }
}
