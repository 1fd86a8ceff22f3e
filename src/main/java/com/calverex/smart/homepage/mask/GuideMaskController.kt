package com.calverex.smart.homepage.mask

/** Runs a sequence of guide pages: start from the first, stop, or take one more page. */
interface GuideMaskController {
    fun start()

    fun stop()

    fun join(priority: Priority, maskView: GuideView): GuideMaskLayer
}
