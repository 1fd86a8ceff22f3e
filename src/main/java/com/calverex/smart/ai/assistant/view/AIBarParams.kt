/*
 * Mutable event and route parameters handed to the AI bar.
 */
package com.calverex.smart.ai.assistant.view

class AIBarParams {
    var eventParams: Map<String, String>? = null
    var eventName: String?= null
    var routeParams: Map<String, String> = emptyMap()
}
