/*
 * Hears a download's progress: the bytes read so far, the whole length, and whether it is done.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download

interface ProgressListener {
    fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
