/*
 * Toolbar image item at index 3 that opens gateway link management through the URL router. It is
 * hidden on tablets and when intelligence is supported.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.stencil.utils.PadUtil

class GatewayMenuItem : ImageMenuItem(KEY) {

    companion object {
        const val KEY = "home_menu_gateway"
    }

    override fun index(): Int = 3

    override fun provideImageRes(): Int = ToolbarIcon.ELECTION_GATEWAY.resId

    override fun openDetailPage2(context: Context) {
        // Routes by the route name alone, with no extra parameters.
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context,
                "galaxy_link_management"
            )
        )
    }

    override fun canShow(): Boolean {
        return if (PadUtil.isPad() || SmartServiceHelper.isSupportIntelligence()) false else true
    }

    override fun provideView(context: Context, lifecycleOwner: LifecycleOwner, parent: Toolbar): View {
        // The listener is not stored. Its registrations with the lifecycle and the device service
        // keep it alive, and every view created here adds another one tied to the given owner.
        GatewayDeviceListener(lifecycleOwner)
        return super.provideView(context, lifecycleOwner, parent)
    }
}
