/*
 * Content provider for primary-style dialogs. It always hides the close button, shows the divider,
 * picks a button layout from the buttons present and sets a fixed button height.
 */
package com.calverex.smart.widget.common.dialog

import android.content.Context
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

internal class ContentViewPrimaryProvider(dialog: IThingCommonDialog) :
    BaseContentViewProvider(dialog) {
    /**
     * this entry doesn't show close button
     */
    override var showCloseButton: Boolean = false

    /**
     * this entry shows normal divider
     */
    override val showDivider: Boolean = true

    /**
     * A neutral button with no negative button falls through to the positive check; -1 means that
     * no button layout is used.
     */
    override fun getButtonsLayoutId(): Int {
        return if (hasNegativeButton && hasNeutralButton) {
            R.layout.thing_common_dialog_primary_tripple_buttons_layout
        } else if (hasNegativeButton) {
            R.layout.thing_common_dialog_primary_double_buttons_layout_horizontal
        } else if (hasPositiveButton) {
            R.layout.thing_common_dialog_primary_single_button_layout
        } else -1
    }

    /**
     * The height is added in dp before conversion, so a T6.h of 20 gives 52dp converted to pixels.
     */
    override fun customButtonHeightPixels(context: Context): Int {
        // T6 line height plus 32dp of vertical space
        return ThingThemeUtil.dp2px(context, ThingTheme.getDimen("T6.h") + 32f)
    }
}
