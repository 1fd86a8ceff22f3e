/*
 * Puts a card's data point dialog together from its parts (content and title) and shows it:
 * from the foot of the screen or not, closed by a touch outside and by back or not.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog

class ShortcutDialogManager private constructor(private val builder: Builder) {

    fun show(context: Context): ShortcutDialog {
        // The content first: a tab title names the pager's pages.
        val content = builder.content!!.createView()
        val dialog = ShortcutDialog(context, builder.title?.createTitleView(context), content, builder.fromBottom)
        dialog.setCanceledOnTouchOutside(builder.cancel)
        dialog.setCancelable(builder.backCancel)
        dialog.show()
        return dialog
    }

    class Builder private constructor() {
        internal var content: ContentViewpagerManager? = null
        internal var title: ITitleManager? = null
        internal var fromBottom = false
        internal var cancel = false
        internal var backCancel = false

        fun ContentBuild(content: ContentViewpagerManager) = apply { this.content = content }

        fun TitleBuild(title: ITitleManager) = apply { this.title = title }

        /** The device list's dialogs have no footer (DpDialogFactory gives none). */
        fun FooterBuild(footer: IFooterManager?) = this

        fun isFromBottom(fromBottom: Boolean) = apply { this.fromBottom = fromBottom }

        fun CancelBuild(cancel: Boolean) = apply { this.cancel = cancel }

        fun BackCancelBuild(backCancel: Boolean) = apply { this.backCancel = backCancel }

        fun build() = ShortcutDialogManager(this)

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }
}
