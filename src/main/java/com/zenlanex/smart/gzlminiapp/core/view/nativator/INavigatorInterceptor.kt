package com.zenlanex.smart.gzlminiapp.core.view.nativator

/**
 * One step of a page navigation (in no file; written from its steps): it does its part and hands
 * the navigation on with the chain's proceed, or ends it.
 */
interface INavigatorInterceptor {
    fun intercept(chain: INavigatorChain)
}
