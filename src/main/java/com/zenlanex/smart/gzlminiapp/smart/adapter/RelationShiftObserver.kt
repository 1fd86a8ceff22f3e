/*
 * Bridges relation events from the relation module's observer interface to the wrapped
 * OnRelationChangeListener. Removal of the current relation and relation shifts are passed through
 * with their arguments unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver

class RelationShiftObserver(private val listener: OnRelationChangeListener) : OnRelationChangeObserver {

    override fun onCurrentRelationRemoved(gid: Long, name: String, byCurrentUser: Boolean) {
        listener.onCurrentRelationRemoved(gid, name, byCurrentUser)
    }

    override fun onRelationShift(gid: Long, name: String) {
        listener.onRelationShift(gid, name)
    }

    /**
     * This and the next two callbacks have empty bodies, so name changes, no-relation notices and
     * list updates never reach the listener.
     */
    override fun onCurrentRelationNameChanged(name: String) {

    }

    override fun onNotifyNoneRelation(whenRemoved: Boolean) {

    }

    override fun onNotifyAvailableRelationsChanged(relationList: List<RelationBean>, current: RelationBean) {

    }
}
