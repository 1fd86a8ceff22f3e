/*
 * Receives the reply to a sent message; receivers are handed one to answer through.
 */
package gzl.core.message

interface MessageCallback {
    fun onResponse(response: MessageResponse)
}
