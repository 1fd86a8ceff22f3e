/*
 * Mirrors a Boolean visibility stream onto one menu view: true shows it and may queue a guide
 * popup, false hides it with GONE so it takes no layout space.
 */
package com.calverex.smart.homepage.menu

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.AbsPopViewService
import com.calverex.smart.home.GuidePopView
import com.calverex.smart.homepage.menu.api.IVisibleMenuItem
import outline.ConcatLabelledStrings

internal class EntryObserve(val view: View, val item: IVisibleMenuItem, val lifecycleOwner: LifecycleOwner): Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        ConcatLabelledStrings.logConcat(" view ", item.javaClass.simpleName, " visible:", "HomeMenuService", value)
        view.visibility = if (value) View.VISIBLE else View.GONE
        if (!value) return
        // A guide is queued only on becoming visible, and only if the item supplies a parameter
        // for this view.
        val param = item.provideGuideParam(view) ?: return
        serviceOf<AbsPopViewService>()?.addPopView(GuidePopView(param))
    }
}
