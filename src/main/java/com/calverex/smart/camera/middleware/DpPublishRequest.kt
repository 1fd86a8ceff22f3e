/*
 * A data point publish waiting for the device's answer: the node it went to and its callback.
 */
package com.calverex.smart.camera.middleware

import com.calverex.smart.sdk.api.IResultCallback

class DpPublishRequest(val nodeId: String?, val callback: IResultCallback?)
