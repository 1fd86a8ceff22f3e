/*
 * A transfer's direction: a file taken from the device (GET) or sent to it (PUT).
 */
package com.calverex.smart.sdk.device.filetrans

enum class ReqType {
    GET,
    PUT
}
