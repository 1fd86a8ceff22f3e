/*
 * An IoT card result of the card manager's contract; no caller reads a field.
 */
package com.calverex.smart.device.zalrivex.bean

class RealNameAuthBean
