package com.calverex.smart.home.adv.api.interf

/**
 * The whole-house service's cached data (AbsWholeHouseService.getCacheRepo).
 */
interface IWHCacheRepository
