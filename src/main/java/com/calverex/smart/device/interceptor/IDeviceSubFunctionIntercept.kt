/*
 * An interceptor of a device's sub-function page, held by the interceptor manager's contract; no
 * file calls a member of it.
 */
package com.calverex.smart.device.interceptor

interface IDeviceSubFunctionIntercept
