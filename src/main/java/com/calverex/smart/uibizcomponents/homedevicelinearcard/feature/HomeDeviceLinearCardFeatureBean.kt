/*
 * The linear device card's configured features: the device card's.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard.feature

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean

class HomeDeviceLinearCardFeatureBean : HomeDeviceCardFeatureBean()
