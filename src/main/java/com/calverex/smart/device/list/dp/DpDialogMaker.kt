/*
 * Assembles and shows the DP shortcut dialog. The factory from the configured controller provider
 * supplies the content, title and footer, and the dialog opens from the bottom and can be
 * cancelled by touch or back. On dismiss, the listener receives each page's current selection.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.dp.ui.IDpDialogMaker
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.util.HashMap

class DpDialogMaker : IDpDialogMaker {

    /**
     * Resolved once, on the first makeDialog; throws if AbsDeviceListService is not registered.
     */
    private val provider: IDpControllerProvider by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig!!.dpControllerProvider
    }

    override fun makeDialog(
        context: Context,
        uiBean: HomeItemUIBean,
        data: List<ContentViewPagerBean>,
        listener: FamilyDialogUtils.ConfirmReturnListener
    ): ShortcutDialog {
        val factory = provider.provideDpDialogFactory()
        // The same listener also serves as the content's IDialogListener.
        val content = factory.provideContent(context, uiBean, data, listener)
        val dialog = ShortcutDialogManager.Builder.create()
            .ContentBuild(content)
            .TitleBuild(factory.provideTitle(context, uiBean, content))
            .FooterBuild(factory.provideFooter(context, uiBean, content))
            .isFromBottom(true)
            .CancelBuild(true)
            .BackCancelBuild(true)
            .build()
            .show(context)
        // Collects each page's currentObject keyed by its position, skipping pages with no value,
        // and reports the map through onCancel on every dismiss. For example, pages 0 and 1 where
        // only page 1 holds a value give a map with the single key 1.
        dialog.setOnDismissListener {
            val map: MutableMap<Int, Any?> = HashMap()
            content.beans.forEach { i ->
                val viewBean = i.getContentTypeViewBean()
                if (viewBean.currentObject != null) {
                    map[viewBean.position] = viewBean.currentObject
                }
            }
            listener.onCancel(map)
        }
        return dialog
    }
}
