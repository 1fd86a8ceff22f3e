/*
 * Continues a batched album delete. On success it passes the batch's names to the caller, reports
 * them, then schedules deleteFilesRecursive for the next index. On failure it only reports the
 * error, so later batches are never sent.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.annotation.SuppressLint
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class DeleteFilesCallback(
    private val deleteFilesSucCallback: (List<String>) -> Unit,
    private val filenames: List<String>,
    private val model: AbsLocalAlbumModel,
    private val dataList: List<List<String>>,
    private val index: Int,
    private val finishAllCallback: () -> Unit
) : OperationDelegateCallBack {

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        model.resultError(
            111, "",
            errCode.toString()
        )
    }

    @SuppressLint("CheckResult")
    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        // Runs once per successful batch, before the next batch is scheduled.
        deleteFilesSucCallback.invoke(filenames)
        model.resultSuccess(110, filenames)
        // continue with the next batch asynchronously
        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe {
            model.deleteFilesRecursive(
                dataList,
                index + 1,
                deleteFilesSucCallback,
                finishAllCallback
            )
        }
    }
}
