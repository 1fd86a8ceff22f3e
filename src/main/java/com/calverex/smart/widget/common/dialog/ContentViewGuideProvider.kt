/*
 * Content provider for guide-style dialogs. It shows the close button when the dialog asks for it,
 * hides the divider and picks the button-row layout.
 */
package com.calverex.smart.widget.common.dialog

import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

internal class ContentViewGuideProvider(dialog: IThingCommonDialog):BaseContentViewProvider(dialog) {
    /**
     * this entry shows close button as the dialog requests
     */
    override val showCloseButton: Boolean = dialog.showCloseButton

    /**
     * this entry shows no divider
     */
    override var showDivider: Boolean = false

    override fun getButtonsLayoutId(): Int {
        // The horizontal two-button layout is used only with a negative button, no neutral button
        // and orientation 0; every other case, including a single button, uses the three-button
        // layout.
        return if (this.hasNegativeButton && !this.hasNeutralButton && dialog.doubleButtonsOrientation == 0) {
            R.layout.thing_common_dialog_guide_double_buttons_layout_horizontal
        } else {
            R.layout.thing_common_dialog_guide_tripple_buttons_layout
        }
    }
}
