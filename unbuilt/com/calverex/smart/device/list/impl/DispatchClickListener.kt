/*
 * Provides one OnClickListener type whose action code chooses a static handler in another class.
 * That handler gets the four captured values, cast to the types it expects, plus the clicked view.
 * Codes 0 to 4 go to the device card, header, guide, AI agent icon toggle and OTA dialog button
 * handlers. Any other code goes to LoftView's icon toggle. The caller must pair each code with
 * arguments of matching types and order, because the casts are only checked when a click happens.
 */
package com.calverex.smart.device.list.impl

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device_detail.cell.HeaderArcherCell
import com.calverex.smart.home.GuideContainerLayout
import com.calverex.smart.home.GuideParam
import com.calverex.smart.panel.common.ai.PanelAIAgentFragment
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.pull.ui.LoftView
import com.calverex.smart.uispecs.component.dialog.CustomDialog
import com.calverex.utilscore.ThingFileDownloader
import kotlin.jvm.internal.Ref

/**
 * Shared click listener; [action] selects which captured handler runs with the four captured values.
 */
class DispatchClickListener(
    val action: Int,
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any,
    val fourthArg: Any,
) : View.OnClickListener {
    /**
     * The clicked view may be null and is passed to the chosen handler as it is.
     */
    override fun onClick(v: View?) {

        when (action) {
            0 -> DataToDeviceCardConvertImpl.onDeviceCardClick(
                firstArg as HomeItemUIBean,
                secondArg as DataToDeviceCardConvertImpl,
                thirdArg as IDeviceListController,
                fourthArg as IHomeDeviceCardUIBean, v
            )
            1 -> HeaderArcherCell.onHeaderClick(
                firstArg as HeaderArcherCell,
                secondArg as DeviceBean,
                thirdArg as Context,
                fourthArg as GroupBean, v
            )
            // The GuideParam cast is nullable, so it tolerates either form. The third value must
            // be a no-argument function returning Unit.
            2 -> GuideContainerLayout.onGuideClick(
                firstArg as GuideContainerLayout,
                secondArg as GuideParam?,
                thirdArg as kotlin.jvm.functions.Function0<kotlin.Unit>,
                fourthArg as View, v
            )
            // Both icon toggle paths take a Ref.BooleanRef, a mutable boolean holder. A change the
            // handler makes is seen by anyone holding the same reference, so the state can persist
            // between clicks. The two paths differ only in the last value, a Context here and an
            // Activity in the fallback.
            3 -> PanelAIAgentFragment.onIconToggleClick(
                firstArg as Ref.BooleanRef,
                secondArg as ImageView,
                thirdArg as Drawable,
                fourthArg as Context, v
            )
            4 -> ApConnectionOtaAutoChecker.onDialogButtonClick(
                firstArg as ApConnectionOtaAutoChecker,
                secondArg as CustomDialog,
                thirdArg as Context,
                fourthArg as ThingFileDownloader.DownloadTask, v
            )
            else -> LoftView.onIconToggleClick(
                firstArg as Ref.BooleanRef,
                secondArg as ImageView,
                thirdArg as Drawable,
                fourthArg as Activity, v
            )
        }

    }
}
