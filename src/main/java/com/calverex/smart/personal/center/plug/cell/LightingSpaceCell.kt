/*
 * Adds a lighting-space row that is shown only when the family service reports that the current
 * home's type equals 2; tapping it opens a mini app. onCreate registers a family-shift observer
 * with the family service, and onDestroy unregisters it. Each home switch in between asks the
 * container to refresh this cell, so show() is re-evaluated against the newly current home. The
 * click handler passes a fixed URL in a Bundle to the "miniApp" router target.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Bundle
import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell("personal_center_lighting_SpaceInfo", type = CellType.DEFAULT)
class LightingSpaceCell: PersonalTabCell("personal_center_lighting_SpaceInfo"),View.OnClickListener{

    /**
     * Created lazily once per cell, so the same observer instance is the one handed to the family
     * service.
     */
    private val onFamilyChangeObserver: OnFamilyChangeObserver by lazy {
        OnFamilyChangeObserver { familyId, familyName ->
            L.d(
                "BaseArcherCell",
                "onFamilyShift to $familyName familyId：$familyId"
            )
            // Inside this lambda, this is the enclosing cell, so the container re-runs show() for
            // the newly selected home.
            containerControl.updateCell(this)
        }
    }

    override fun onClick(v: View) {
        val bundle = Bundle()
        bundle.putString("url", "godzilla://tyen3xhcf1agnwfdgz")
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "miniApp", bundle))
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        val absFamilyService = MicroContext.findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
        absFamilyService?.registerFamilyShiftObserver(onFamilyChangeObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.unRegisterFamilyShiftObserver(onFamilyChangeObserver)
    }
    override suspend fun show(): Boolean {
        val absFamilyService = MicroContext.findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
        absFamilyService?.let {
            // A missing service or a null home type yields false; a home type of 2 gives true, and
            // any other value gives false.
            return it.getCurrentHomeType(it.currentHomeId)?.equals(2) ?: false
        }
        return false
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.update(TabCellBean().apply {
            text =
                viewHolder.itemView.context.getString(R.string.lightingSpaceInfo_setting)
            iconResId = R.drawable.personal_icon_lighting
            colorIconResId = R.drawable.personal_icon_lighting6
        })

        viewHolder.itemView.setOnClickListener(this)
    }
}
