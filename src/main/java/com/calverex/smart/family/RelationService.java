/*
 * The relation service (AbsRelationService): the current relation is the family service's current
 * home, and a switch of it is the family service's.
 */
package com.calverex.smart.family;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

public class RelationService extends AbsRelationService {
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
    }

    @Override
    public void registerRelationShiftObserver(OnRelationChangeObserver observer) {
        family().registerFamilyShiftObserver(observer::onRelationShift);
    }
}
