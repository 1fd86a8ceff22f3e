/*
 * Starts a batched album delete once the camera's P2P state is known (AbsLocalAlbumModel.checkP2PState): connected,
 * the names go to the camera in batches of BATCH_SIZE through deleteFilesRecursive and the end of the last batch is
 * told (112, the names); not connected, the delete fails with the state's code (111).
 */
package com.calverex.smart.ipc.localphotovideo.model

class DeleteAlbumFilesCallback(
    private val filenames: List<String>,
    private val model: AbsLocalAlbumModel,
    private val deleteFilesSucCallback: (List<String>) -> Unit
) : (Boolean, Int) -> Unit {

    override fun invoke(isConnected: Boolean, p2pState: Int) {
        if (!isConnected) {
            model.resultError(111, "", p2pState.toString())
            return
        }
        model.deleteFilesRecursive(filenames.chunked(BATCH_SIZE), 0, deleteFilesSucCallback) {
            model.resultSuccess(112, filenames)
        }
    }

    companion object {
        const val BATCH_SIZE = 20
    }
}
