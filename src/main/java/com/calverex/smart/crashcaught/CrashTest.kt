/*
 * Throws deliberate crashes to exercise the handlers, either in Java here or natively through
 * NativeHandler.
 */
package com.calverex.smart.crashcaught

object CrashTest {
    @JvmStatic
    @Throws(RuntimeException::class)
    fun testJavaCrash(runInNewThread: Boolean) {
        if (!runInNewThread) {
            throw RuntimeException("test java exception")
        }

        // When runInNewThread is true, the exception escapes uncaught from a thread named
        // crash_test_java_thread.
        val thread = object : Thread() {
            override fun run() {
                throw RuntimeException("test java exception")
            }
        }
        thread.name = "crash_test_java_thread"
        thread.start()
    }

    @JvmStatic
    fun testNativeCrash(runInNewThread: Boolean) {
        NativeHandler.instance.testNativeCrash(runInNewThread)
    }
}
