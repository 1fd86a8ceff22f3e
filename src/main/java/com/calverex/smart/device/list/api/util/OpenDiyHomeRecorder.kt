/*
 * A Recorder of opening the DIY home.
 */
package com.calverex.smart.device.list.api.util

internal class OpenDiyHomeRecorder : Recorder("open-diyHome")
