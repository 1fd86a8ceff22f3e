/*
 * The answer to a refresh the Wi-Fi input screen asks of its opener (InputWifiRefreshRequest).
 */
package com.calverex.smart.activator.input.wifi.inter

interface WifiRequestCallback
