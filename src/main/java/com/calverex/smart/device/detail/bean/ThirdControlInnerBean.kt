/*
 * A third-party control entry of the device detail manager's contract; no caller reads a field.
 */
package com.calverex.smart.device.detail.bean

class ThirdControlInnerBean
