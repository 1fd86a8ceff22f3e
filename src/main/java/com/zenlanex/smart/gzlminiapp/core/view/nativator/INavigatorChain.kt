package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * The steps of one page navigation of a mini app (in no file; written from its steps): the
 * navigation's info, the mini app it is in, and proceed, which hands the info to the next step.
 */
interface INavigatorChain {
    val miniApp: MiniApp?

    fun info(): NavigatorInfo

    fun proceed(info: NavigatorInfo)
}
