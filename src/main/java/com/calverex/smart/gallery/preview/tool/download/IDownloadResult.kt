/*
 * Hears a picture download: its progress in percent, then the saved file or a failure.
 */
package com.calverex.smart.gallery.preview.tool.download

abstract class IDownloadResult {
    open fun onDownloadSuccess(filePath: String) {}

    open fun onDownloadFailed() {}

    open fun onDownloadProgress(progress: Int) {}
}
