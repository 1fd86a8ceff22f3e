/*
 * Fetches script text from an http, https or file URL, capped at MAX_SCRIPT_BYTES. downloadScript
 * trims the input and dispatches on the lowercased scheme, and both paths end in
 * readBodyWithLimit. Failures surface as IOException: empty input, an unsupported scheme, a
 * non-2xx status, a bad file URL or an oversized body.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.eval

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.Locale

/**
 * 下载脚本源码。
 *
 * 支持：
 * - `http` / `https`：`HttpURLConnection`；
 * - `file:`：本地磁盘文件（例如 `file:///.../preload.js`）。
 */
object EvalScriptDownloader {

  private const val CONNECT_TIMEOUT_MS = 15_000
  private const val READ_TIMEOUT_MS = 30_000
  const val MAX_SCRIPT_BYTES = 1_048_576

  fun downloadScript(urlString: String): String {
    val trimmed = urlString.trim()
    if (trimmed.isEmpty()) {
      throw IOException("scriptURL is empty")
    }
    // URL throws MalformedURLException, which is an IOException, for text with no known protocol.
    val url = URL(trimmed)
    val scheme = url.protocol.lowercase(Locale.ROOT)
    return when (scheme) {
      "http", "https" -> downloadHttpScript(url)
      "file" -> readLocalFileScript(trimmed)
      else -> throw IOException("unsupported URL scheme: $scheme")
    }
  }

  private fun readLocalFileScript(urlString: String): String {
    val file =
        try {
          // canonicalFile resolves . and .. segments. File(URI) rejects URIs with an authority,
          // query or fragment, and that error is rewrapped as IOException.
          File(URI(urlString)).canonicalFile
        } catch (e: Exception) {
          throw IOException("invalid file URL", e)
        }
    if (!file.exists()) {
      throw IOException("script file does not exist: ${file.path}")
    }
    if (!file.isFile) {
      throw IOException("script file is not a regular file: ${file.path}")
    }
    return file.inputStream().use { input -> readBodyWithLimit(input, MAX_SCRIPT_BYTES) }
  }

  private fun downloadHttpScript(url: URL): String {
    val connection = url.openConnection() as HttpURLConnection
    connection.connectTimeout = CONNECT_TIMEOUT_MS
    connection.readTimeout = READ_TIMEOUT_MS
    connection.instanceFollowRedirects = true
    connection.requestMethod = "GET"
    connection.setRequestProperty("Accept", "text/plain, application/javascript, */*")
    return try {
      val code = connection.responseCode
      // Only 2xx statuses pass, and the error body is never read.
      if (code !in 200..299) {
        throw IOException("HTTP $code for script URL")
      }
      readBodyWithLimit(connection.inputStream, MAX_SCRIPT_BYTES)
    } finally {
      // disconnect runs on both success and failure, after the body has already been copied into
      // memory.
      connection.disconnect()
    }
  }

  private fun readBodyWithLimit(stream: InputStream, maxBytes: Int): String {
    val buf = ByteArray(8192)
    val out = ByteArrayOutputStream()
    var total = 0
    while (true) {
      val r = stream.read(buf)
      // read returns -1 at end of stream; a zero-length read also ends the loop.
      if (r <= 0) break
      total += r
      // The limit is checked before writing, so a body of exactly 1,048,576 bytes passes and one
      // of 1,048,577 bytes throws.
      if (total > maxBytes) {
        throw IOException("script exceeds max size ($maxBytes bytes)")
      }
      out.write(buf, 0, r)
    }
    // Decoding happens only after all bytes are collected, so a multibyte UTF-8 character split
    // across two 8192-byte chunks stays intact.
    return String(out.toByteArray(), Charsets.UTF_8)
  }
}
