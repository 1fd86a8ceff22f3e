/*
 * The listeners a host hands the device list when it is created.
 */
package com.calverex.smart.device.list.api.ui

interface ListenersHolder
