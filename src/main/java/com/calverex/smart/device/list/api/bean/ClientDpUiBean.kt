/* A data point that a device card shows as a function button (SingleDp's tapped button): its dp id. */
package com.calverex.smart.device.list.api.bean

class ClientDpUiBean(var id: String)
