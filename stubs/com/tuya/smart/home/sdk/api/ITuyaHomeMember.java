/* Part of the device SDK stand-in (com.tuya, not served): the contract of a home's members (TuyaMemberManager); no file calls a member of it. */
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeMember {
}
