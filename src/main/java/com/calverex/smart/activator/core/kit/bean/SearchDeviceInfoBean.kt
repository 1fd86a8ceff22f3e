/*
 * A device that a network search (gateway, lightning) found, as the scan keeps it by its unique id.
 */
package com.calverex.smart.activator.core.kit.bean

class SearchDeviceInfoBean
