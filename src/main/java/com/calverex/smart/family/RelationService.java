/* The relation service (AbsRelationService): the current relation is the family service's current home. */
package com.calverex.smart.family;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RelationService extends AbsRelationService {
    private final List<OnRelationChangeObserver> shiftObservers = new CopyOnWriteArrayList<>();

    private static AbsFamilyService family() {
        return MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Override
    public long getCurrentGid() {
        return family().getCurrentHomeId();
    }

    @Override
    public void shiftCurrentRelation(long homeId, String homeName) {
        family().shiftCurrentFamily(homeId, homeName);
        for (OnRelationChangeObserver observer : shiftObservers) {
            observer.onRelationShift(homeId, homeName);
        }
    }

    /** The observer is told of each shift of the current relation made through this service. */
    @Override
    public void registerRelationShiftObserver(OnRelationChangeObserver observer) {
        shiftObservers.add(observer);
    }
}
