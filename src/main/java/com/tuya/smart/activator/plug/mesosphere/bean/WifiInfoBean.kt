package com.tuya.smart.activator.plug.mesosphere.bean

/**
 * @property wifiName Activator WIFI Name
 * @property wifiPwd Activator WIFI Password
 * */
data class WifiInfoBean(val wifiName: String, val wifiPwd: String?)
