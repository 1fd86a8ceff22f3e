/*
 * What a mini app's interaction with its host was: a call of an API method or an event sent to it.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

enum class UniversalMethodType {
    METHOD,
    EVENT
}
