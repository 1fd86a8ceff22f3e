/*
 * Coordinates resource jobs so that each key has at most one running job, and later requests for
 * that key are merged into it or queued behind it. startJob does one of three things: it combines
 * the request with the running job and returns a reference to it, it queues a pending job per
 * key-and-policy pair, or it creates and starts a new job. When a job reports completion through
 * notifyJobFinished, it is removed from whichever map holds it. Then the next pending job for that
 * key is promoted, and if nothing is running, the oldest background job is started. All three maps
 * are guarded by this instance's monitor.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

abstract class MiniAppResourceManagerInternal(
    private val resourceJobFactory: ResourceJobFactory,
    private val jobScheduler: Scheduler,
    private val verbose: Boolean
) : Loggable {

    /**
     * Equality compares the key by equals and the policy by identity, and ignores the job. Two
     * wrappers around different jobs with the same key and the same policy instance therefore
     * compare equal.
     */
    class PendingResourceJob(
        val key: ResourceJob.Key,
        val job: ResourceJob<*, *>,
        val policy: ResourcePolicy
    ) {
        override fun equals(other: Any?): Boolean {
            return if (other is PendingResourceJob) {
                key == other.key && policy === other.policy
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            // Consistent with equals, because a policy that is the same instance always yields the
            // same hash.
            return key.hashCode() + policy.hashCode() * 17
        }
    }

    /**
     * A job entry that is currently running; its mutable staleCandidate and staleTime fields are
     * state for StaleJobDetector.StaleTarget.
     */
    class RunningResourceJob(
        val key: ResourceJob.Key,
        val job: ResourceJob<*, *>,
        val policy: ResourcePolicy,
        var staleCandidate: Boolean = false,
        override var staleTime: Long = 0
    ) : StaleJobDetector.StaleTarget {
    }

    /**
     * Keyed by the key alone, so each key holds at most one running job; a LinkedHashMap keeps
     * insertion order.
     */
    @GuardedBy("this")
    private val runningJobs = LinkedHashMap<ResourceJob.Key, RunningResourceJob>()

    /**
     * Keyed by key and policy together, so the same key with another policy queues a separate job,
     * while a repeated pair shares one.
     */
    @GuardedBy("this")
    private val pendingJobs = LinkedHashMap<Pair<ResourceJob.Key, ResourcePolicy>, PendingResourceJob>()

    /**
     * Same pairing as pendingJobs; the oldest entry is started first, and only when runningJobs is
     * empty.
     */
    @GuardedBy("this")
    private val backgroundJobs = LinkedHashMap<Pair<ResourceJob.Key, ResourcePolicy>, PendingResourceJob>()

    /**
     * Every job is bound to this manager and the scheduler before any callback is added or start
     * is called.
     */
    private fun <K : ResourceJob.Key, T> createJob(key: K): ResourceJob<K, T> {
        val job: ResourceJob<K, T> = resourceJobFactory.createJob(key)
        job.init(this, jobScheduler)
        return job
    }

    /**
     * Callers hold the lock. For example, while key A runs and refuses to combine, a first request
     * with policy P creates a pending job, and a second A/P request gets a reference to that same
     * job.
     */
    private fun <K : ResourceJob.Key, T> addPendingJob(
        key: K,
        callback: ResourceJob.Callback<T>,
        policy: ResourcePolicy
    ): ResourceJob<K, T> {
        val pendingKey = key to policy
        pendingJobs[pendingKey]?.let {
            if (isEnabled(LogType.D)) {
                logD("Pending job already exists, create a reference job")
            }
            @Suppress("UNCHECKED_CAST")
            val referenceJob = ResourceJobReference(it.job as BaseResourceJob<K, T>)
            referenceJob.addCallback(callback)
            return referenceJob
        } ?: run {
            if (isEnabled(LogType.D)) {
                logD("Create a new pending job")
            }
            val job: ResourceJob<K, T> = createJob(key)
            pendingJobs[pendingKey] = PendingResourceJob(key, job, policy)
            job.addCallback(callback)
            return job
        }
    }

    private fun dumpAllJobs() {
        if (isEnabled(LogType.D)) {
            // The snapshot names refer to the live maps rather than copies, so the text is built
            // inside the lock and only logged outside it.
            val dump = synchronized(this) {
                val runningJobsSnapshot = runningJobs
                val pendingJobsSnapshot = pendingJobs
                val backgroundJobsSnapshot = backgroundJobs
                "DUMPING JOBS:\n" +
                        "Running jobs(${runningJobsSnapshot.size}):\n ${
                            runningJobsSnapshot.keys.joinToString(
                                "\n"
                            ) { it.dump() }
                        },\n" +
                        "Pending jobs(${pendingJobsSnapshot.size}):\n ${
                            pendingJobsSnapshot.keys.joinToString(
                                "\n"
                            ) { "${it.first.dump()}, ${it.second}" }
                        },\n" +
                        "Background jobs(${backgroundJobsSnapshot.size}):\n ${
                            backgroundJobsSnapshot.keys.joinToString(
                                "\n"
                            ) { "${it.first.dump()}, ${it.second}" }
                        }"
            }
            logD(dump)
        }
    }

    /**
     * Matches by job identity rather than key, because a key can appear in several maps under
     * different policies. At most one entry is removed, searching running, then pending, then
     * background, and returning at once ends iteration right after the removal.
     */
    private fun onJobFinished(key: ResourceJob.Key, job: ResourceJob<*, *>) {
        synchronized(this) {
            for ((jobKey, runningJob) in runningJobs.entries) {
                if (runningJob.job === job) {
                    runningJobs.remove(jobKey)
                    if (isEnabled(LogType.D)) {
                        logD("Removed running job: $key")
                    }
                    return
                }
            }

            for ((jobKey, pendingJob) in pendingJobs.entries) {
                if (pendingJob.job === job) {
                    pendingJobs.remove(jobKey)
                    if (isEnabled(LogType.D)) {
                        logD("Removed pending job: $key")
                    }
                    return
                }
            }

            for ((jobKey, pendingJob) in backgroundJobs.entries) {
                if (pendingJob.job === job) {
                    backgroundJobs.remove(jobKey)
                    if (isEnabled(LogType.D)) {
                        logD("Removed background job: $key")
                    }
                    return
                }
            }
        }
    }

    /**
     * Example: with B1 and B2 queued and nothing running, B1 moves into runningJobs and starts,
     * while B2 waits for the next call from notifyJobFinished. start runs outside the lock.
     */
    private fun scheduleBackgroundJobs() {
        val pendingResourceJob = synchronized(this) {
            if (runningJobs.isEmpty() && !backgroundJobs.isEmpty()) {
                val first = backgroundJobs.entries.iterator()
                val job = first.next().value
                first.remove()
                runningJobs[job.key] = RunningResourceJob(job.key, job.job, job.policy)
                job
            } else null
        }
        pendingResourceJob?.job?.start(pendingResourceJob.policy)
    }

    /**
     * Returns true only when a pending job for this key was promoted and started; it returns false
     * if the key is still running or no pending job has that key.
     */
    private fun schedulePendingJobs(key: ResourceJob.Key): Boolean {
        val pendingJob = synchronized(this) {
            var curJob: PendingResourceJob? = null
            if (!runningJobs.containsKey(key)) {
                val ite = pendingJobs.entries.iterator()
                // Promote the first pending job with the same key to running
                while (ite.hasNext()) {
                    val job = ite.next().value
                    if (job.key == key) {
                        ite.remove()
                        runningJobs[job.key] = RunningResourceJob(job.key, job.job, job.policy)
                        curJob = job
                        break
                    }
                }
            }
            // Debug-only check that every pending key has a running job; check throws
            // IllegalStateException when it fails.
            if (isEnabled(LogType.D)) {
                if (!pendingJobs.isEmpty()) {
                    for ((k, _) in pendingJobs.entries) {
                        check(runningJobs.containsKey(k.first))
                    }
                }
                logD("Check consistency of jobs: Pending jobs: ${pendingJobs.size}, Running jobs: ${runningJobs.size}, ")
            }
            curJob
        } ?: return false
        pendingJob.job.start(pendingJob.policy)
        return true
    }

    /**
     * Order matters: the finished job is removed first, so that its key is free for a same-key
     * pending job, and background work starts only when that promotion did not happen and nothing
     * runs.
     */
    internal fun notifyJobFinished(key: ResourceJob.Key, job: ResourceJob<*, *>) {
        if (isEnabled(LogType.D)) {
            logD("Job finished: $key")
        }
        onJobFinished(key, job)
        if (!schedulePendingJobs(key)) {
            if (runningJobs.isEmpty()) {
                scheduleBackgroundJobs()
            }
        }
        if (verbose) {
            dumpAllJobs()
        }
    }

    /**
     * Example: with key A running, a request for A either combines and gets a reference, or is
     * queued under (A, policy). A request for an idle key B creates, registers and starts a job at
     * once.
     */
    @AnyThread
    fun <K : ResourceJob.Key, T> startJob(
        key: K,
        callback: ResourceJob.Callback<T>,
        policy: ResourcePolicy
    ): ResourceJob<K, T> {
        if (isEnabled(LogType.D)) {
            logD("Start job: key=$key, policy=$policy")
        }
        return synchronized(this) {
            val runningResourceJob = runningJobs[key]
            val runningJob = runningResourceJob?.job
            val job: ResourceJob<K, T>
            if (runningJob != null) {
                @Suppress("UNCHECKED_CAST")
                if ((runningJob as ResourceJob<K, T>).combine(key, policy)) {
                    if (isEnabled(LogType.D)) {
                        logD("Combine job success: target=$runningJob")
                    }
                    @Suppress("UNCHECKED_CAST")
                    val referenceJob = ResourceJobReference(runningJob as BaseResourceJob<K, T>)
                    referenceJob.addCallback(callback)
                    job = referenceJob
                } else {
                    if (isEnabled(LogType.D)) {
                        logD("Combine job failed: target=$runningJob")
                    }
                    job = addPendingJob(key, callback, policy)
                }
            } else {
                if (isEnabled(LogType.D)) {
                    logD("Created new job: key=$key, policy=$policy")
                }
                job = createJob(key)
                // Registered as running before start, under the lock, so a concurrent startJob for
                // the same key finds it and combines or queues.
                runningJobs[key] = RunningResourceJob(key, job, policy)
                job.addCallback(callback)
                job.start(policy)
            }
            if (verbose) {
                dumpAllJobs()
            }
            job
        }
    }

    /**
     * Deduplicates by key-and-policy pair. A new job is only queued here, and it starts later on
     * the scheduler when no foreground job is running.
     */
    fun <K : ResourceJob.Key, T> startBackgroundJob(
        key: K,
        callback: ResourceJob.Callback<T>,
        policy: ResourcePolicy
    ): ResourceJob<K, T> {
        return synchronized(this) {
            val runningJob = backgroundJobs[key to policy]?.job
            val job: ResourceJob<K, T>
            if (runningJob != null) {
                @Suppress("UNCHECKED_CAST")
                val referenceJob = ResourceJobReference(runningJob as BaseResourceJob<K, T>)
                referenceJob.addCallback(callback)
                job = referenceJob
            } else {
                job = createJob(key)
                job.addCallback(callback)
                backgroundJobs[key to policy] = PendingResourceJob(key, job, policy)

                // Posted rather than called directly, so the scheduling runs after this lock is
                // released.
                jobScheduler.post {
                    scheduleBackgroundJobs()
                }
            }

            if (verbose) {
                dumpAllJobs()
            }
            job
        }
    }
}
