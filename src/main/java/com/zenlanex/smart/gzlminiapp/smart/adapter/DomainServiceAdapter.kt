/*
 * Classifies a domain that a mini app accesses, using the platform's domain-check service. When
 * the result is type 1 (black) or type 2 (gray), it reports the access with the mini app's id,
 * version and access type. checkDomainAndReport is the entry point: it calls checkDomain first and
 * calls reportDomain only for those two types. It then returns the raw type so callers can test it
 * with isBlackType or isGrayType.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService
import com.calverex.smart.android.network.audit.api.AbsDomainReportEventService
import com.calverex.smart.api.service.MicroServiceManager

class DomainServiceAdapter : IDomainServiceAdapter{

    private val TYPE_BLACK = 1;

    private val TYPE_GRAY = 2;

    private fun checkDomain(domain: String?): Int {
        val absCheckDomainService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsCheckDomainService>(
                AbsCheckDomainService::class.java.name
            )
        if (null != absCheckDomainService) {
            return absCheckDomainService.checkDomain(domain)
        }
        // With no check service registered, the domain counts as type 0. That is neither black nor
        // gray, so checkDomainAndReport reports nothing.
        return 0
    }

    private fun reportDomain(
        miniAppId: String?,
        miniAppVersion: String?,
        accessType: Int?,
        domain: String?,
        domainType: Int?
    ) {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDomainReportEventService>(
                AbsDomainReportEventService::class.java.name
            )
        if (null != service) {
            // Null ids, versions and access type are stored as empty strings so the report map
            // holds no nulls. For example, a null accessType is stored as "" rather than as a
            // number.
            val attach = HashMap<String, Any>(4)
            attach.put("miniProgramId", miniAppId ?: "")
            attach.put("miniProgramVersion", miniAppVersion ?: "")
            attach.put("accessType", accessType ?: "")
            // A null domainType is passed on as 0.
            service.report(domain, attach, domainType ?: 0, 4)
        }
    }

    override fun checkDomainAndReport(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        accessType: Int?
    ): Int {
        val domainType = checkDomain(domain)
        if (domainType == TYPE_BLACK || domainType == TYPE_GRAY) {
            reportDomain(miniAppId, miniAppVersion, accessType, domain, domainType)
        }
        return domainType
    }

    override fun isBlackType(type: Int?): Boolean {
        // The null check keeps an absent type from ever matching; isGrayType below follows the
        // same rule.
        return type != null && type == TYPE_BLACK
    }

    override fun isGrayType(type: Int?): Boolean {
        return type != null && type == TYPE_GRAY
    }

}
