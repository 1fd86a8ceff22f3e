/* Part of the device SDK stand-in (com.tuya, not served): the contract of a home of the user (the SDK's home instance, TuyaHome); no file calls a member of it. */
package com.tuya.smart.home.sdk.api;

public interface ITuyaHome {
}
