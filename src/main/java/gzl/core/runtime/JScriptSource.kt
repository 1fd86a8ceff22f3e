/*
 * Describes a script by its URL and starting line offset. Companion factories build file-backed or
 * string-backed sources, with the URL defaulting to empty and the offset to 0.
 */
package gzl.core.runtime

import java.io.File

sealed interface JScriptSource {
    val scriptUrl: String
    val startLineOffset: Int

    companion object {
        fun createFromFile(
            file: File,
            scriptUrl: String = "",
            startLineOffset: Int = 0
        ): JScriptSource =
            JScriptFile(file, scriptUrl, startLineOffset)

        fun createFromString(
            code: String,
            scriptUrl: String = "",
            startLineOffset: Int = 0
        ): JScriptSource =
            JScriptString(code, scriptUrl, startLineOffset)
    }
}
