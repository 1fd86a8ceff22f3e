/*
 * The event that a gateway's devices changed (sent on the device SDK's event bus once the
 * lightning devices are added).
 */
package com.calverex.smart.panel.base.event;

public class RouteGatewayDevicesChangeEventModel {
}
