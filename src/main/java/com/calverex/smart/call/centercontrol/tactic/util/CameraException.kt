/*
 * Carries the session, request and error code of a failed camera SDK operation; toString leaves
 * out requestId.
 */
package com.calverex.smart.call.centercontrol.tactic.util

class CameraException(
    val sessionId: Int,
    val requestId: Int,
    val errCode: Int
) : RuntimeException() {

    override fun toString(): String {
        return "CameraException<sessionId:$sessionId, errCode:$errCode>"
    }
}
