package com.zenlanex.smart.gzlminiapp.core.error

/**
 * A failure that carries the mini-app's error code and message (in no file; written from its
 * implementers): the launcher reports a failed task's description before a plain error.
 */
interface MiniAppErrorDescriptor {
    var miniAppErrorDesc: MiniAppErrorDescription?
}
