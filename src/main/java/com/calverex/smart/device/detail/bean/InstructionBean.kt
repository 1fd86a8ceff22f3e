/*
 * A product's instructions, as the cloud answers the device detail manager's instruction request:
 * the page that holds them.
 */
package com.calverex.smart.device.detail.bean

class InstructionBean {
    var url: String? = null
}
