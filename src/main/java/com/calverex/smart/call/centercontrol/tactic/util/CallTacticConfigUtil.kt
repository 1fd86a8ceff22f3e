/*
 * Returns a fixed mapping from one key to a tactic name and logs it on every call. It also has a
 * private helper that reads a bundled asset file as one string.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import android.content.Context
import com.calverex.smart.call.module.api.util.L
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class CallTacticConfigUtil {

    companion object {

        const val TAG = "CallTacticConfigUtil"

        @JvmStatic
        fun getConfig(): Map<String, String> {
            // A new single-entry map is built on each call, with no caching.
            val config = mapOf("dgnzk" to "centerControl")
            L.d(TAG, "getConfig config:$config")
            return config
        }

        /**
         * Lines are joined with no separator, so line breaks are dropped. On an IOException the
         * text read so far is returned, which may be empty.
         */
        private fun getJson(context: Context): String {
            val stringBuilder = StringBuilder()
            try {
                val assetManager = context.assets
                val bf = BufferedReader(InputStreamReader(assetManager.open("call_tactic.json")))
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return stringBuilder.toString()
        }
    }
}
