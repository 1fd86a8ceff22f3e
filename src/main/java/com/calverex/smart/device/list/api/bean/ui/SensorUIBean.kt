/*
 * A reading a device card shows (a sensor's value): the data point it is read from.
 */
package com.calverex.smart.device.list.api.bean.ui

class SensorUIBean(var dpId: String?)
