/*
 * Base for family services: subclasses supply the current home id, while switching homes is handed
 * to the registered relation service.
 */
package com.calverex.smart.commonbiz.bizbundle.family.api;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;

public abstract class AbsBizBundleFamilyService extends MicroService {
    public abstract long getCurrentHomeId();

    /**
     * Looks the relation service up on each call; if none is registered, the switch is skipped
     * without any error.
     */
    public void shiftCurrentFamily(long homeId, String homeName) {
        AbsRelationService absRelationService = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (absRelationService != null) {
            ((IRelationService) absRelationService).shiftCurrentRelation(homeId, homeName);
        }
    }
}
