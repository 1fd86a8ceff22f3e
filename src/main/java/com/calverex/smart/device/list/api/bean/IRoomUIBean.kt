/*
 * A room of the home device list's room tabs.
 */
package com.calverex.smart.device.list.api.bean

interface IRoomUIBean
