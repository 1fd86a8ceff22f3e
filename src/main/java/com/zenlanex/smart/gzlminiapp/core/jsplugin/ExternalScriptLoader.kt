/*
 * Fetches a remote script's text and shares the single outcome among all callers. getContent
 * queues callbacks while no result exists and starts the download through DownloadManager. The
 * download listener reads the saved file, deletes it and passes the text or an error to
 * dispatchSuccess or dispatchFailure. These store the result and drain the queue under the
 * object's lock, then run the callbacks outside it. Later getContent calls get the stored result
 * directly.
 */
package com.zenlanex.smart.gzlminiapp.core.jsplugin

import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil
import com.zenlanex.smart.gzlminiapp.open.bean.ExternalScript
import com.zenlanex.smart.gzlminiapp.open.bean.RemoteScript
import java.io.File
import java.util.concurrent.CancellationException

class ExternalScriptLoader(private val externalScript: ExternalScript) {

    /**
     * Non-null once the download finished; new callers are then answered at once instead of
     * queued.
     */
    private var result: Result<String>? = null
    /**
     * Guarded by the object's lock and emptied when a result is set.
     */
    private val callbacks = ArrayList<((Result<String>) -> Unit)>()
    private var downloadTask: DownloadTask? = null

    private fun dispatchFailure(ex: Exception) {
        val result = Result.failure<String>(ex)
        val callbacks: List<(Result<String>) -> Unit>
        // Snapshot and clear inside the lock so each queued callback is taken by exactly one
        // dispatch, while the callback code itself runs after the lock is released.
        synchronized(this) {
            this.result = result
            callbacks = this.callbacks.toList()
            this.callbacks.clear()
        }
        callbacks.forEach { it(result) }
    }

    private fun dispatchSuccess(content: String) {
        val result = Result.success(content)
        val callbacks: List<(Result<String>) -> Unit>
        synchronized(this) {
            this.result = result
            callbacks = this.callbacks.toList()
            this.callbacks.clear()
        }
        callbacks.forEach { it(result) }
    }

    public fun fetchContentRemote(script: RemoteScript):DownloadTask?{
        val md5File = EncryptUtil.toMd5(script.url)
        val directory = GZLSandboxMiniApp.getInstance().externalScriptRootDir


        // Timeout is 30 * 1000 = 30000 ms. If DownloadManager returns null, nothing is enqueued
        // and null is returned.
        return DownloadManager.download(
            DownloadSpec(
                url = script.url,
                destDir = directory,
                destFileName = md5File,
                timeout = 30 * 1000L
            )
        )?.also {
            it.enqueue(object : DownloadTask.DownloadListener {
                override fun onDownloadCancelled(timeout: Boolean) {
                    // Every cancel, timed out or not, is reported as a CancellationException.
                    dispatchFailure(CancellationException())
                }

                override fun onDownloadError(error: Exception) {
                    dispatchFailure(error)
                }

                override fun onDownloadSuccess(filePath: String) {
                    val f = File(filePath)
                    val text = f.readText()
                    // An empty file counts as a failure.
                    if (text.isEmpty()) {
                        dispatchFailure(RuntimeException())
                    } else {
                        dispatchSuccess(text)
                    }
                    // Deleted after dispatch, so afterwards the text exists only in result.
                    f.delete()
                }
            })
        }
    }


    public fun getContent(callback: (Result<String>) -> Unit) {
        val result = synchronized(this) {
            if (result == null) {
                callbacks.add(callback)
            }
            // Starts at most one download while a task exists; a null task leaves this null, so
            // the next call tries again.
            if (downloadTask == null) {
                // Requires the script to be a RemoteScript; otherwise the cast throws.
                downloadTask = fetchContentRemote(externalScript as RemoteScript)
            }
            result
        }
        // Only a callback that was not queued is run here, so each callback fires once.
        result?.let { callback(it) }
    }
}
