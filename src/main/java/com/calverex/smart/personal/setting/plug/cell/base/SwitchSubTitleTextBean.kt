/*
 * TextBean that adds a subtitle, a switch state and an optional switch view reference.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.widget.CompoundButton
import com.calverex.smart.uispec.list.plug.text.TextBean

class SwitchSubTitleTextBean : TextBean() {

    /**
     * Empty by default; the caller fills it in, as SceneSecondConfirmCell does.
     */
    var subTitle: String = ""

    var isOpen: Boolean = false

    var mButton: CompoundButton? = null

}
