/*
 * Mutable serializable state: a project flag, current and last ids, and an optional list of
 * project items.
 */
package com.calverex.smart.spatial.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpatialProjectBean(

    var hasProject: Boolean = false,

    var rootSpaceId: String? = null,

    var lastRootSpaceId: String? = null,

    var lastSaasId: String? = null,

    var lastComposeProjectSaasId: String? = null,

    var projects: ArrayList<SpatialProjectItemBean>?= null

) : Serializable {

    companion object {
        /**
         * Pinned so serialized copies stay compatible.
         */
        private const val serialVersionUID:Long = 1
    }

}
