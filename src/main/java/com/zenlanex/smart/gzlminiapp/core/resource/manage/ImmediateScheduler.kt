/*
 * Runs posted work at once on the caller's thread instead of queueing it, so remove and destroy
 * have nothing to act on.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

class ImmediateScheduler : Scheduler {
    override fun post(runnable: Runnable) {
        runnable.run()
    }

    /**
     * Without a queue a delay cannot be honored, so this always throws.
     */
    override fun postDelayed(runnable: Runnable, delayMs: Long) {
        throw UnsupportedOperationException("ImmediateScheduler does not support postDelayed")
    }

    override fun remove(runnable: Runnable) {}

    override fun run(runnable: Runnable) {
        runnable.run()
    }

    override fun destroy(force: Boolean) {}
}
