/*
 * The relation service, looked up under this class's name (the module table's row: the family
 * module's RelationService).
 */
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

public abstract class AbsRelationService extends MicroService implements IRelationService {
    public abstract void registerRelationShiftObserver(OnRelationChangeObserver observer);
}
