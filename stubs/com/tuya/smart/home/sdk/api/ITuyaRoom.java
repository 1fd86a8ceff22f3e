/* Part of the device SDK stand-in (com.tuya, not served): the contract of a room of a home (TuyaRoom); no file calls a member of it. */
package com.tuya.smart.home.sdk.api;

public interface ITuyaRoom {
}
