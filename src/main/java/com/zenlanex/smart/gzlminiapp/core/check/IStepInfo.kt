package com.zenlanex.smart.gzlminiapp.core.check

/** Hears the launch checks' steps (in no file; written from its callers): the step's name. */
interface IStepInfo {
    fun onStepChanged(info: String?)
}
