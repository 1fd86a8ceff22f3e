/*
 * Shared download entry point that binds each spec to a new DownloadTask, exposing the application
 * context, one lazily created thread pool and one HTTP client.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient

object DownloadManager {
    /**
     * The cached pool is created on first use, adds threads on demand and reuses idle ones.
     */
    private val downloadExecutor: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }
    private val okHttpCli: OkHttpClient by lazy {
        // Throws ClassCastException on first access if the wrapper returns anything other than an
        // OkHttpClient.
        GZLWrapper.getOkHttpClient() as OkHttpClient
    }

    /**
     * Each call creates a separate task bound to this single manager.
     */
    fun download(downloadSpec: DownloadSpec): DownloadTask = DownloadTask(downloadSpec, this)

    val context: Context
        get() = GZLWrapper.getApplication()

    val defaultDownloadExecutor: ExecutorService
        get() = downloadExecutor

    val okHttpClient: OkHttpClient
        get() = okHttpCli
}
