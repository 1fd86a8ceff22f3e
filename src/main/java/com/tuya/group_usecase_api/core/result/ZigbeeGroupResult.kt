/* A Zigbee group saved through its gateway: the devices the gateway failed to add or remove, with their error codes. */
package com.tuya.group_usecase_api.core.result

class ZigbeeGroupResult(
    val addFailList: List<String>,
    val delFailList: List<String>,
    val errorCodes: Map<String, Int>?,
    override val groupId: Long
) : IGroupResult
