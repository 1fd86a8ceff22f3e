/*
 * Base view model that exposes a home's role list as a Flow, reading homeId at the moment the flow
 * is requested; the role use case is built lazily on first use.
 */
package com.calverex.smart.family.base.share

import android.app.Application

import com.calverex.smart.family.base.BaseViewModel
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase

/**
  description：Permission management at the family level
 */

open class BaseRoleViewModel(currApplication: Application) : BaseViewModel(currApplication) {

    protected val familyPmsUseCase: IFamilyCustomRoleUseCase by lazy {
        FamilyCustomRoleUseCase()
    }

    /**
     * Set this before calling getFamilyRoleListFlow, or the default 0 is passed on as the home id.
     */
    var homeId = 0L

    fun getFamilyRoleListFlow() = familyPmsUseCase.getHomeRoleList(homeId)

}
