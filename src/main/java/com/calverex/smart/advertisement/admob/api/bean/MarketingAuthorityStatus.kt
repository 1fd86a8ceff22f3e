/*
 * Holds whether marketing was agreed to, plus an optional country code.
 */
package com.calverex.smart.advertisement.admob.api.bean

data class MarketingAuthorityStatus(
    val agreeMarket: Boolean,
    val countryCode: String?
)
