/*
 * Told when the device list's rooms change.
 */
package com.calverex.smart.device.list.api.ui

interface IRoomListChangeListener
