/*
 * Keeps a count of open pages. The first start begins SnapObserver listening, later starts only
 * clear its runners, and stop ends listening when the count returns to zero.
 */
package com.calverex.smart.device.list.adapter

class Counter(
    private val snapObserver: SnapObserver
) {
    private var pageCount = 0

    fun start(ignore: Boolean) {
        if (pageCount++ == 0) {
            snapObserver.log("try start listening")
            snapObserver.startListen(ignore)
        } else {
            snapObserver.removeAllRunner()
        }
    }


    fun stop() {
        if (--pageCount == 0) {
            snapObserver.stopListen()
        }
    }
}
