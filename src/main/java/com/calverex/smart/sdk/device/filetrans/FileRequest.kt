/*
 * A query of a device's file list: the type of files asked for.
 */
package com.calverex.smart.sdk.device.filetrans

data class FileRequest(val fileType: Int)
