/* How a two-way linked slave's data points follow the main device's: slave dp id -> main dp id. */
package com.calverex.smart.device.control.sdk.api.bean

class DeviceDoubleControlDPRelationResp(val relations: Map<String, String>)
