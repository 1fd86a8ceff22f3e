/*
 * Adds a health-center row whose visibility is cached from the home menu service rather than
 * computed on demand. onCreate resets the cached flag. When intelligence is not supported, it
 * subscribes through the context's lifecycle to visibility of the "home_menu_health" menu and
 * requests a check. Each changed report updates the flag and asks the container to redraw. show()
 * returns that flag unless the app is shown as a landscape pad or intelligence is supported.
 * Between onCreate and onDestroy the cell is also a tab-change listener, so entering the tab can
 * request another check.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell("personal_center_health_center", type = CellType.DEFAULT)
class HealthCenterCell : PersonalTabCell("personal_center_health_center"), View.OnClickListener,
    ITabChangeListener {

    private val absHomeMenuService: AbsHomeMenuService? by lazy {
        serviceOf<AbsHomeMenuService>()
    }

    /**
     * Last visibility reported by the menu observer; show() returns it, and every onCreate resets
     * it to false.
     */
    private var show: Boolean = false
    /**
     * Stays true until the observer first fires, so onTabEnter does not request a second check
     * while the one from onCreate is still pending.
     */
    private var isFirstLoad: Boolean = true

    override fun onClick(v: View) {

        trackMenuEvent("health", null)

        // A configured custom link takes precedence over opening the menu detail page.
        val cellLink = customLink
        if (cellLink != null) {
            UrlRouter.execute(v.context, cellLink)
            return
        }
        absHomeMenuService?.gotoMenuDetail(v.context, HEALTH_CENTER_NAME)
    }

    override fun onCreate(context: Context?) {
        this.show = false
        // Redraws at once with show false, so the row stays hidden until the menu service reports
        // visibility.
        containerControl.updateCell(this)
        if (!SmartServiceHelper.isSupportIntelligence()) {
            // Only a LifecycleOwner context can host the observer; otherwise the check below still
            // runs, but nothing delivers its result to this cell.
            if (context is LifecycleOwner) {
                // Refresh the cell whenever the menu's visibility changes
                absHomeMenuService?.observe(HEALTH_CENTER_NAME, context) { show: Boolean ->
                    isFirstLoad = false
                    // Redraws only on an actual change; for example, repeated true reports after
                    // the first cause no further updates.
                    if (show != this.show) {
                        this.show = show
                        containerControl.updateCell(this)
                    }
                }
            }
            L.d(TAG, "$HEALTH_CENTER_NAME onCreate checkMenuVisibility")
            absHomeMenuService?.checkMenuVisibility(arrayOf(HEALTH_CENTER_NAME))
        }

        PersonalCenterTabListenerManager.registerTabChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the shared listener manager stops calling onTabEnter on a destroyed cell.
        PersonalCenterTabListenerManager.unregisterTabChangeListener(this)
    }

    override fun onTabEnter(fragment: Fragment?) {
        super<ITabChangeListener>.onTabEnter(fragment)
    }

    override fun onTabLeave() {
    }

    override suspend fun show(): Boolean {
        // A landscape pad layout or intelligence support hides the row regardless of the cached
        // flag.
        if (LargeScreen.showAsPadLandScape(MicroContext.getApplication())
            || SmartServiceHelper.isSupportIntelligence()
        ) return false
        return show
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val cellBean = TabCellBean()
        cellBean.text = viewHolder.itemView.context.getString(R.string.thing_health_center)
        cellBean.iconResId = (R.drawable.personal_icon_healthcenter)
        cellBean.colorIconResId =
            (R.drawable.personal_icon_healthcenter6)

        viewHolder.update(cellBean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onTabEnter() {
        if (!SmartServiceHelper.isSupportIntelligence()) {
            // Rechecks only while the row is hidden and after the first observer callback, so a
            // visible row or a still-pending first check causes no extra request.
            if (!show && !isFirstLoad) {
                L.d(TAG, "$HEALTH_CENTER_NAME onTabEnter checkMenuVisibility")
                absHomeMenuService?.checkMenuVisibility(arrayOf(HEALTH_CENTER_NAME))
            }
        }
    }

    companion object {
        const val TAG = "HealthCenterCell"
        const val HEALTH_CENTER_NAME = "home_menu_health"
    }
}
