/*
 * The older home page's log line: the home page's log.
 */
package com.tuya.smart.homepage.api

fun log(tag: String, msg: String) = com.calverex.smart.homepage.api.log(tag, msg)
