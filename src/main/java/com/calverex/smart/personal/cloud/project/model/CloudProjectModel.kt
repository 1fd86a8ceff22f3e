/*
 * Model for cloud project data that forwards list and unbind requests to an IPersonalAccountCore.
 * Results are delivered through the caller's Business.ResultListener. onDestroy passes destruction
 * on to that core.
 */
package com.calverex.smart.personal.cloud.project.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean

class CloudProjectModel constructor(context: Context, safeHandler: SafeHandler?) : BaseModel(context, safeHandler), ICloudProjectModel {

    /**
     * Created at construction and used by all three overrides.
     */
    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    override fun getCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>>?) {
        mPersonalAccountCore.requestCloudProjectList(listener)
    }

    override fun onDestroy() {
        mPersonalAccountCore.onDestroy()
    }

    override fun sendUnbind(cappid: String?, listener: Business.ResultListener<Boolean>?) {
        mPersonalAccountCore.unbindCloudProject(cappid, listener)
    }

    companion object {
        const val MENU_TAG_TYPE_CLOUD_PROJECT = "cloudProject"
        const val MENU_TAG_TYPE_EMPTY = "empty"
    }
}
