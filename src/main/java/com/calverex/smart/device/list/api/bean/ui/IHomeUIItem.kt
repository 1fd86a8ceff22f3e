/*
 * An item of the home device list.
 */
package com.calverex.smart.device.list.api.bean.ui

interface IHomeUIItem
