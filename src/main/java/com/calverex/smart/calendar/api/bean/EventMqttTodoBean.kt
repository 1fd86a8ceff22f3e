package com.calverex.smart.calendar.api.bean

/** A to-do an MQTT message names: its id and what happened to it (added, changed, removed). */
data class EventMqttTodoBean(
    val todoId: String? = null,
    val action: String? = null,
)
