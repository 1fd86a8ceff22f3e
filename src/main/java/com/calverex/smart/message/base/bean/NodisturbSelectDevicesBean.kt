/*
 * Holds a nullable array of device IDs and an allDevIds flag.
 */
package com.calverex.smart.message.base.bean

/**
 * no disturb select device bean
 *
 */
class NodisturbSelectDevicesBean {
    var devIds: Array<String>? = null


    var allDevIds = false
}
