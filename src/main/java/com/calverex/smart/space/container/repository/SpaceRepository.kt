/*
 * Process-wide singleton that forwards space panel requests to SpaceBusiness.
 */
package com.calverex.smart.space.container.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.space.api.bean.SpacePanelBean

import java.util.ArrayList

class SpaceRepository private constructor(private val business: SpaceBusiness) {

    suspend fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>,
    ) {
        // The result comes back through listener, not as a return value.
        business.getSpacePanel(spaceId, roomIdList, listener)
    }

    companion object {
        @Volatile
        private var instance: SpaceRepository? = null

        fun getInstance(business: SpaceBusiness): SpaceRepository {
            // Double-checked locking builds one instance. Later calls return that instance and
            // ignore their business argument.
            return instance ?: synchronized(this) {
                instance ?: SpaceRepository(business).also { instance = it }
            }
        }
    }
}
