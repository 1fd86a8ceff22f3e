/*
 * The kind of the device SDK's account access (tuya/TuyaApi); nothing is called through it.
 */
package com.solvivik.smart.api;

public interface IApi {
}
