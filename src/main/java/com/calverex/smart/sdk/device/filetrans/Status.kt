/*
 * Where a file transfer is: begun, working, done or failed.
 */
package com.calverex.smart.sdk.device.filetrans

enum class Status {
    Begin,
    Working,
    Success,
    Failure
}
