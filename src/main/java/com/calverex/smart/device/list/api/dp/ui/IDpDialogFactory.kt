/* The parts of a card's data point dialog: its pages, its title (made from them) and its footer. */
package com.calverex.smart.device.list.api.dp.ui

import android.content.Context
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * The manager from provideContent is what provideTitle and provideFooter take, so the content has
 * to be made first. Each method is also given the card the dialog is for.
 */
interface IDpDialogFactory {
    /**
     * Only the content gets the dialog listener; the title and the footer get none.
     */
    fun provideContent(context: Context, uiBean: HomeItemUIBean, data: List<ContentViewPagerBean>, listener: IDialogListener): ContentViewpagerManager

    fun provideTitle(context: Context, uiBean: HomeItemUIBean, content: ContentViewpagerManager): ITitleManager

    /**
     * The footer may be null, where this factory gives none.
     */
    fun provideFooter(context: Context, uiBean: HomeItemUIBean, content: ContentViewpagerManager): IFooterManager?
}
