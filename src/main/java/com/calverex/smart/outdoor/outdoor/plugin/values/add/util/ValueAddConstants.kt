/* The ability keys of the value-added services. */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.util

const val VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE = "outdoor_data_cloud_store"
const val VALUE_ADD_MANAGER_ABILITY_CODE_SIM_CARD = "simcenter_card"
const val VALUE_ADD_MANAGER_ABILITY_CODE_TRAVEL_BOX = "outdoor_travel_mapbox"
