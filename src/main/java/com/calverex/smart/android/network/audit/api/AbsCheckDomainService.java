/*
 * The network audit's domain check, looked up under this class's name: the type of a domain that
 * the app reaches (1 black, 2 gray, other values neither). The audit module, which would implement
 * it, is not in this tree, so no row of the module table names one and its callers treat every
 * domain as neither.
 */
package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCheckDomainService extends MicroService {
    public abstract int checkDomain(String domain);
}
