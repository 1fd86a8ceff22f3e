package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.view.View

import com.calverex.smart.familylist.ui.HomeFuncManager
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell

/**
 * 按 clickType 把点击分发给对应的处理方法，target 与 extra 为处理方法所需的参数。
 * Only the kinds whose handlers are in the build stay: kind 4, the home-switch popup's family row.
 */
class CellClickDispatcher : View.OnClickListener {
    /**
     * Selects the branch in onClick. Each value expects its own runtime types for target and
     * extra.
     */
    val clickType: Int
    val extra: Any?
    val target: Any?

    constructor(context: Context, cell: ClickableTextCell, clickType: Int) {
        // For a ClickableTextCell, extra is the Context. clickType must name a branch that casts
        // extra to Context.
        this.clickType = clickType
        extra = context
        target = cell
    }

    /**
     * Types are not checked here. A wrong target or extra only fails at click time, with a
     * ClassCastException.
     */
    constructor(type: Int, target: Any?, extra: Any?) {
        clickType = type
        this.target = target
        this.extra = extra
    }


    override fun onClick(v: View) {
        when (clickType) {
            4 -> {
                HomeFuncManager.handleFamilyClick(target as HomeFuncManager, extra as Activity, v)
                return
            }
        }
    }
}
