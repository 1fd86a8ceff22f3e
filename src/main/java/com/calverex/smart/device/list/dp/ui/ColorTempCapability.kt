/*
 * Reacts to extended data-point change events by refreshing one shortcut control's
 * colour-temperature rule. run accepts only bundles whose capability is "temp" and whose id equals
 * entity. It then looks up a fresh formula through the device-list service, stores it on
 * numParser, and hands parseBean back to manager for display.
 */
package com.calverex.smart.device.list.dp.ui

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.dp.parser.ContentTypeSeekbarBeanEx
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.uispecs.component.shortcutview.IShortcutContentManager

internal class ColorTempCapability(lifecycleOwner: LifecycleOwner,
                                   private val entity: String,
                                   private val parseBean: IDpParser<Any>,
                                   private val numParser: ContentTypeSeekbarBeanEx,
                                   private val manager: IShortcutContentManager) : BaseLogicBlock(lifecycleOwner,
    "extended_dp_change"
) {

    /**
     * Returns silently on a null bundle, a different capability or a different id, so events for
     * other entities do no work.
     */
    override fun run(args: Bundle?) {
        if (args == null) {
            return
        }
        val capability = args.getString("capability")

        if (capability != "temp") {
            return
        }
        if (entity != args.getString("id")) {
            return
        }

        L.d("LightCapability", "temp capability changed")


        val service = serviceOf(AbsDeviceListService::class)
        // Resolves to null when the service, its config or the translator manager is absent, and
        // that null is still assigned to numParser.rule before manager.setData runs.
        val rule = service?.deviceListConfig?.dpTranslatorManager?.getFormula(entity, SystemClock.elapsedRealtimeNanos(), parseBean)

       numParser.rule = rule
        manager.setData(parseBean.value, parseBean)
    }
}
