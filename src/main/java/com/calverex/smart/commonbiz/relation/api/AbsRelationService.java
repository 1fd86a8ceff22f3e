/*
 * The relation service, looked up under this class's name; no module of this tree registers one,
 * so its callers take home 0.
 */
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRelationService extends MicroService implements IRelationService {
}
