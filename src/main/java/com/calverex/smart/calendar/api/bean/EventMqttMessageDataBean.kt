/*
 * Holds an optional list of EventMqttTodoBean entries, null when absent.
 */
package com.calverex.smart.calendar.api.bean

data class EventMqttMessageDataBean(
    val todos: List<EventMqttTodoBean>? = null
)
