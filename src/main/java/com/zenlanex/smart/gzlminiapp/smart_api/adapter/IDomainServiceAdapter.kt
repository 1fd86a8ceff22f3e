package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The host's check of the domains a mini-app reaches (black, gray or allowed). */
interface IDomainServiceAdapter {
    fun checkDomainAndReport(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int?): Int

    fun isBlackType(type: Int?): Boolean

    fun isGrayType(type: Int?): Boolean
}
