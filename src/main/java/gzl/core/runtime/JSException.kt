package gzl.core.runtime

/** A script error that the JS runtime's native side throws: the script's message and stack. */
class JSException(message: String?, val jsStack: String?) : Exception(message) {
    constructor(message: String?) : this(message, null)
}
