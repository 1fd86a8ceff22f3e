/*
 * A device's answer for one file of a request (ready, deleted, stopped): its type, id and code, 0
 * when done.
 */
package com.calverex.smart.sdk.device.filetrans

data class FileResponse(val fileType: Int, val fileId: String, val code: Byte)
