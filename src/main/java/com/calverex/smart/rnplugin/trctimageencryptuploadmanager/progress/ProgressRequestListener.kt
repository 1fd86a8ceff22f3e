/*
 * Hears an upload's progress: the bytes written so far, the whole length, and whether it is done.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress

interface ProgressRequestListener {
    fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
}
