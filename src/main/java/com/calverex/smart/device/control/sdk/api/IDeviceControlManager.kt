/* The linked-control facade: two-way linked control and multi-control groups. */
package com.calverex.smart.device.control.sdk.api

interface IDeviceControlManager : IDeviceDoubleControlManager, IDeviceMultiControlManager
