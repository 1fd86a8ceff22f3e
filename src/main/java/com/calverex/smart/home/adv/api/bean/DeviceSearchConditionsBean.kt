package com.calverex.smart.home.adv.api.bean

/**
 * The device search conditions of the whole-house search dialog (AbsWholeHouseService).
 */
class DeviceSearchConditionsBean
