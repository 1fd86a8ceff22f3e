/* Part of the device SDK stand-in (com.tuya, not served): the contract of the SDK's cache of the homes loaded (TuyaHomeDataManager); no file calls a member of it. */
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeDataManager {
}
