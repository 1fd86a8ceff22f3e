/*
 * Observes the showFamilyManage flag and shows either the family navigation view or the AI entry
 * view, never both, and passes the resulting state to AbsFamilyService.
 */
package com.calverex.smart.homepage.toolbar

import android.content.Context
import android.view.View

import androidx.lifecycle.Observer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.utils.FamilyHomeUtils

internal class AiNewUserVisibilityObserver(
    private val context: Context,
    private val familyNavView: View?,
    private val aiEntryView: View?
) : Observer<Boolean> {
    override fun onChanged(showFamilyManage: Boolean) {
        // Family management is also shown when the family info is complete; if that check throws,
        // it counts as false and the observer does not crash.
        val mShowFamilyManage = showFamilyManage || kotlin.runCatching {
            FamilyHomeUtils.isFamilyInfoCompleted(context)
        }.getOrDefault(false)
        serviceOf<AbsFamilyService>()?.updateToolbar(mShowFamilyManage)
        familyNavView?.visibility = if (mShowFamilyManage) View.VISIBLE else View.GONE
        aiEntryView?.visibility = if (mShowFamilyManage) View.GONE else View.VISIBLE
    }
}
