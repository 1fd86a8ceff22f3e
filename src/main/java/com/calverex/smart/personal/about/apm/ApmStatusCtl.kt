/*
 * The app performance monitor's settings that a log upload reads: whether it dumps the memory and
 * the threads' stacks with the logs (both off until set).
 */
package com.calverex.smart.personal.about.apm

class ApmStatusCtl private constructor() {
    var dumpMemoryWhenUpload: Boolean = false
    var dumpStackWhenUpload: Boolean = false

    companion object {
        private val instance = ApmStatusCtl()

        fun getInstance(): ApmStatusCtl = instance
    }
}
