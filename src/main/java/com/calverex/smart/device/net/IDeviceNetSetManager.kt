/*
 * A device's network setup manager, as the business data entrance names it; no file calls a member
 * of it.
 */
package com.calverex.smart.device.net

interface IDeviceNetSetManager
