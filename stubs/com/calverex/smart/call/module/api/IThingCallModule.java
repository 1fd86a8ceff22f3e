/* Stand-in for the call SDK's video call module. */
package com.calverex.smart.call.module.api;

public interface IThingCallModule {
}
