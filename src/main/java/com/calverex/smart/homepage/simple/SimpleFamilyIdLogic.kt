/*
 * Keeps the family id taken from the common logic service's "home_family" data and reports later
 * changes to the optional callback. addListener must be called first: it observes under the given
 * owner, then executes the block.
 */
package com.calverex.smart.homepage.simple

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class SimpleFamilyIdLogic(private val lifecycleOwner: LifecycleOwner, private val familyChange: OnFamilyChange?) {

    var familyId = 0L
    private var ignored = false

    fun addListener() {
        serviceOf<AbsHomeCommonLogicService>()?.apply {
            addDataObserver<Long>("home_family", lifecycleOwner) {
                updateFamilyId(it)
            }
            executeBlock("home_family")
        }
    }

    private fun updateFamilyId(familyId: Long) {
        // Repeated ids are dropped, and familyId starts at 0, so an incoming 0 is never a change;
        // updates 5 then 7 store 5 silently and report 7.
        if (this.familyId != familyId) {
            this.familyId = familyId
            // The first id only initialises the state; later changes are reported.
            if (ignored) {
                familyChange?.onFamilyChange(familyId)
            }
            ignored = true
        }
    }
}
