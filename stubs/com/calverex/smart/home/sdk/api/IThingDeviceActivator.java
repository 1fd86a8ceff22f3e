/* Stand-in for the device SDK's device activator; pairing goes through the activator plug-ins of the build. */
package com.calverex.smart.home.sdk.api;

public interface IThingDeviceActivator {
}
