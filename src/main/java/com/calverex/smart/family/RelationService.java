/* The relation service (AbsRelationService): the current relation is the family service's current home. */
package com.calverex.smart.family;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;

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
}
