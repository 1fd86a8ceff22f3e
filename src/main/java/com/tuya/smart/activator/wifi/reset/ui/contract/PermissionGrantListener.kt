/*
 * What a Wi-Fi choosing view (BaseWifiChooseContract.View) is besides: a page that is told of the
 * permissions it was granted. No file calls a member of it.
 */
package com.tuya.smart.activator.wifi.reset.ui.contract

interface PermissionGrantListener
