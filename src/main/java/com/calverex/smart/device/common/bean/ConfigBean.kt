/*
 * A device common configuration entry of the common manager's contract; no caller reads a field.
 */
package com.calverex.smart.device.common.bean

class ConfigBean
