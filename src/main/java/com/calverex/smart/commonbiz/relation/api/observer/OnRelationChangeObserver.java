/*
 * Told of changes to the user's relations (homes): the current one removed, renamed or switched,
 * the list of relations changed, or none left.
 */
package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

import java.util.List;

public interface OnRelationChangeObserver {
    void onCurrentRelationRemoved(long gid, String name, boolean byCurrentUser);

    void onCurrentRelationNameChanged(String name);

    void onNotifyAvailableRelationsChanged(List<RelationBean> relationList, RelationBean current);

    void onNotifyNoneRelation(boolean whenRemoved);

    void onRelationShift(long gid, String name);
}
