/* Hears a robot vacuum's P2P session change state, and its downloads' progress (a file's, the whole's) and each file that ends. */
package com.calverex.smart.sweepe.p2p.callback

interface SweeperFileTransListener {
    fun onSessionStatusChanged(status: Int)

    fun onFileProgress(progress: Float)

    fun onFileTotalProgress(progress: Float)

    fun onFileFinished(fileName: String)
}
