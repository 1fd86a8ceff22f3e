/*
 * The pairing kit's listener of a space's devices, groups and meshes added or removed: the home
 * SDK's status listener of that home.
 */
package com.tuya.smart.activator_skt_api.callback

import com.calverex.smart.home.sdk.api.IThingHomeStatusListener

interface IRelationDeviceStatusChangeListener : IThingHomeStatusListener
