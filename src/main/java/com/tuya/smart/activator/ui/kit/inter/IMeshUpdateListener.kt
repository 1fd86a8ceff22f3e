/*
 * The UI kit's listener of a mesh's nodes coming online or going offline (the SDK's mesh listener).
 */
package com.tuya.smart.activator.ui.kit.inter

import com.calverex.smart.sdk.api.IMeshDevListener

interface IMeshUpdateListener : IMeshDevListener
