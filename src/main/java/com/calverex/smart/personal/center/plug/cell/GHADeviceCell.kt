/*
 * Adds a personal-center row that opens the Google Home device list. The row is shown only when
 * the Google Home device service reports support and the login plug service does not mark the user
 * as temporary. The container calls show() to decide visibility. onBindViewHolder fills the row's
 * text and icons and installs this cell as the click listener. onClick then routes to the
 * "google_home_dev_List" target.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell("personal_center_gha_device",type = CellType.DEFAULT)
class GHADeviceCell: PersonalTabCell("personal_center_gha_device"),View.OnClickListener {
    override suspend fun show(): Boolean {
        val absGhaDeviceSingletonService =
            serviceOf<com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService>()
        // Either service may be absent: a missing Google Home service counts as unsupported, and a
        // missing login service counts as a non-temporary user. For example, no Google Home
        // service with a regular user gives false.
        val isSupportGHA = absGhaDeviceSingletonService?.isSupportGHA ?: false
        val plugLoginService = serviceOf<AbsLoginPlugService>()
        val isTemporaryUser = plugLoginService?.isTemporaryUser ?: false
        L.i(TAG, "isSupportGHA：$isSupportGHA，isTemporaryUser:$isTemporaryUser")
        return !isTemporaryUser && isSupportGHA
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val text = viewHolder.itemView.context.getString(R.string.profile_gha_device_title)
        val tabCellBean = TabCellBean()
        tabCellBean.text = text
        tabCellBean.iconResId = R.drawable.icon_personal_gha_device
        tabCellBean.colorIconResId =
            (R.drawable.icon_personal_gha_device6)
        viewHolder.update(tabCellBean)
        // The cell itself is the listener, so every tap on the bound row goes through onClick
        // below.
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val builder = UrlRouter.makeBuilder(v.context, "google_home_dev_List")
        UrlRouter.execute(builder)
    }


    companion object{
        private const val TAG = "GHADeviceCell"
    }
}
