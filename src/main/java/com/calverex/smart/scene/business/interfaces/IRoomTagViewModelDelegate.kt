/*
 * Contract exposing room tags for a relation as a mutable state flow and a nullable flow of Long
 * pairs for changes. It also offers a refresh by relation id and a collector setup call.
 */
package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.RoomTag

import kotlin.Pair

import kotlinx.coroutines.flow.MutableStateFlow

interface IRoomTagViewModelDelegate {
    val roomTagsInRelation: MutableStateFlow<List<RoomTag>>
    val roomTagsChange: MutableStateFlow<Pair<Long, Long>?>

    fun refreshAllRoomTags(relationId: Long)
    fun initRoomTagsChangeFlowCollector()
}
