/*
 * A script source that carries its code directly as a string.
 */
package gzl.core.runtime

internal class JScriptString(
    val code: String,
    override val scriptUrl: String,
    override val startLineOffset: Int = 0
) : JScriptSource
