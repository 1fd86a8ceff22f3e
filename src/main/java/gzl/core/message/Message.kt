/*
 * Immutable message whose target selects which receivers get it, with type and data passed through
 * as strings.
 */
package gzl.core.message

data class Message(val target: MessageTarget,
                   val type: String,
                   val data: String)
