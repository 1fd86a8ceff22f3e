package com.zenlanex.smart.gzlminiapp.ide.callback

/** Told of the IDE's answer to a request of the debug channel, or why none came (in no file; written from the IDE checks). */
interface IGZLRPCCallback<T> {
    fun onSuccess(result: T?)

    fun onFail(msg: String)
}
