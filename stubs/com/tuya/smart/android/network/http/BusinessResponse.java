/*
 * Part of the device SDK stand-in (com.tuya, not served): the outcome of a Business call, with the
 * cloud's answer as a JSON text; the newer SDK's BusinessResponse.
 */
package com.tuya.smart.android.network.http;

public class BusinessResponse extends com.calverex.smart.android.network.http.BusinessResponse {
}
