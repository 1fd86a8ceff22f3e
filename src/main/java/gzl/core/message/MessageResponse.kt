/*
 * Reply payload carried back to the sender as a single string.
 */
package gzl.core.message

data class MessageResponse(val data: String)
