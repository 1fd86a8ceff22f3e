/*
 * The cloud projects page's model: the user's cloud projects and unbinding one, through the
 * personal account core.
 */
package com.calverex.smart.personal.cloud.project.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.CloudProjectBean

interface ICloudProjectModel {
    fun getCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>>?)

    fun sendUnbind(cappid: String?, listener: Business.ResultListener<Boolean>?)

    fun onDestroy()
}
