/*
 * Builds the parts of the shortcut dialog that DpDialogMaker assembles: paged content, a title
 * chosen by the page count, and no footer. provideContent must run first, because provideTitle
 * reads the pages and the view pager from the content it returns.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import android.graphics.Typeface
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpDialogFactory
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.uispecs.component.dialog.TitleTabManager
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

class DpDialogFactory : IDpDialogFactory {
    override fun provideContent(
        context: Context,
        uiBean: HomeItemUIBean,
        data: List<ContentViewPagerBean>,
        listener: IDialogListener
    ): ContentViewpagerManager {
        // More than one page turns on isInlineTitle. For example, two beans give rst true and one
        // bean gives false.
        val rst = data.size > 1
        return ShortcutViewManager(context, uiBean, data, listener, rst)
    }

    override fun provideTitle(
        context: Context,
        uiBean: HomeItemUIBean,
        content: ContentViewpagerManager
    ): ITitleManager {
        val size = content.beans.size
        // With several pages, a tab title is bound to the content's view pager with one tab per
        // page, without an indicator. It uses the icon font, or the default typeface when the
        // service or font is missing. Otherwise a plain title shows the first page's title, and an
        // empty bean list makes beans[0] throw.
        return if (size > 1) {
            val iconFont = serviceOf<AbsIconFontService>()?.loadIconFont() ?: Typeface.DEFAULT
            val titleTabManager = TitleTabManager(
                context,
                content.viewpager,
                size,
                false,
                iconFont
            )
            titleTabManager.setHasIndicator(false)
            titleTabManager
        } else {
            TitleManager(context, content.beans[0].title, false)
        }
    }

    override fun provideFooter(
        context: Context,
        uiBean: HomeItemUIBean,
        content: ContentViewpagerManager
    ): IFooterManager? {
        // Returning null leaves the dialog without a footer.
        return null
    }
}
