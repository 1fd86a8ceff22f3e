/*
 * The network audit's report of a domain access, looked up under this class's name: the domain,
 * what the caller attaches, the domain's type and the caller's source. The audit module, which
 * would implement it, is not in this tree, so no row of the module table names one and nothing is
 * reported.
 */
package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsDomainReportEventService extends MicroService {
    public abstract void report(String domain, Map<String, Object> attach, int domainType, int source);
}
