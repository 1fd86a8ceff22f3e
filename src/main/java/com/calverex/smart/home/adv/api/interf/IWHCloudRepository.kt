package com.calverex.smart.home.adv.api.interf

/**
 * The whole-house service's cloud data (AbsWholeHouseService.getCloudRepo).
 */
interface IWHCloudRepository
