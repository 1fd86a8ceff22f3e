/*
 * A script with "${name}" placeholders (the static constants script, as GZLJSCache fills the same
 * one): each value set replaces every placeholder of its name, a null value with nothing; names not
 * set stay as they are.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

class JsTemplate(private val content: String) {
    private val values = LinkedHashMap<String, String>()

    fun set(name: String, value: String?) {
        values[name] = value.orEmpty()
    }

    fun parse(): String {
        var result = content
        values.forEach { (name, value) -> result = result.replace("\${$name}", value) }
        return result
    }
}
