/*
 * A multi-control result of the multi-control managers (the cloud's answer, as data).
 */
package com.calverex.smart.device.multicontrol.bean

class LinkInfoBean {
    /** Slave data point id -> main data point id. */
    var relations: Map<String, String>? = null
}
