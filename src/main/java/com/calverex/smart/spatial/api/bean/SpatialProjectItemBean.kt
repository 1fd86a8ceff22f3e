/*
 * Serializable project and root space id pair, held in SpatialProjectBean's projects list; both
 * nullable.
 */
package com.calverex.smart.spatial.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpatialProjectItemBean(
    var projectId: String? = null,
    var rootSpaceId: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
