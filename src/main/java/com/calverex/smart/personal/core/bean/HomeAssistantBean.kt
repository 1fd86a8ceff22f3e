/*
 * The account's home assistant link. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class HomeAssistantBean
