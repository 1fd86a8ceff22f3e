package com.zenlanex.smart.gzlminiapp.arch.task

import com.zenlanex.smart.gzlminiapp.arch.ImmediateTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.TaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.graph.DirectedGraph
import com.zenlanex.smart.gzlminiapp.arch.graph.SccDetector

/**
 * Runs a graph of [Task]s: a task starts once every input it names has a value (the output of the
 * task that gives it, or a value given with [provide]); tasks with nothing left to wait for go to
 * the [scheduler] together. The run ends once: [ExecutionCallback.onComplete] when every task
 * completed, [ExecutionCallback.onError] when one failed and nothing else can run (tasks waiting on
 * a failed one never start), [ExecutionCallback.onAbort] when it was [cancel]led. An input that no
 * task gives and that was not provided, or tasks that wait on each other, fail the run at its start.
 */
open class TaskContainer @JvmOverloads constructor(
    private val scheduler: TaskScheduler = ImmediateTaskScheduler()
) {

    interface ExecutionCallback {
        fun onComplete(tasks: List<Task<*>>)
        fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>)
        fun onAbort()
    }

    private val lock = Any()
    private val tasks = ArrayList<Task<*>>()
    private val values = HashMap<String, Any?>()
    private val listeners = ArrayList<TaskLifecycleListener>()
    private val waiting = DirectedGraph<Task<*>, Task<*>>()
    private val failed = ArrayList<Task<*>>()
    private val sent = HashSet<Task<*>>()
    private var running = 0
    private var callback: ExecutionCallback? = null

    @Volatile
    private var started = false

    @Volatile
    private var finished = false

    /** Adds the tasks (the block runs with this container as receiver: `addTask(...)`, task constructors). */
    open fun setup(block: TaskContainer.() -> Unit): TaskContainer {
        block()
        return this
    }

    fun addTask(task: Task<*>) {
        check(!started) { "Tasks are added before execute" }
        synchronized(lock) {
            if (task.container === this && tasks.contains(task)) return
            check(task.container == null || task.container === this) { "${task.taskName} is in another container" }
            task.container = this
            tasks.add(task)
        }
    }

    /** Gives the graph a value by name, as if a task had it as output. */
    fun provide(name: String, value: Any?) {
        synchronized(lock) { values[name] = value }
    }

    fun addTaskLifecycleListener(listener: TaskLifecycleListener) {
        synchronized(lock) { listeners.add(listener) }
    }

    fun getTasks(): List<Task<*>> = synchronized(lock) { ArrayList(tasks) }

    internal fun hasValue(name: String): Boolean = synchronized(lock) { values.containsKey(name) }

    internal fun valueOf(name: String): Any? = synchronized(lock) { values[name] }

    /** Runs the graph; [onComplete] runs when every task completed (failures and aborts are only logged). */
    fun execute(onComplete: () -> Unit) {
        execute(object : ExecutionCallback {
            override fun onComplete(tasks: List<Task<*>>) = onComplete()
            override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
                android.util.Log.e(TAG, "Tasks failed: $failedTasks")
            }
            override fun onAbort() {
                android.util.Log.e(TAG, "Tasks aborted")
            }
        })
    }

    open fun execute(callback: ExecutionCallback) {
        check(!started) { "A container runs once" }
        started = true
        this.callback = callback
        scheduler.runInTaskMainThread { start() }
    }

    /** Stops the run: tasks not yet complete are cancelled and the callback hears onAbort. */
    fun cancel() {
        scheduler.runInTaskMainThread {
            if (finished) return@runInTaskMainThread
            val cancelled = synchronized(lock) {
                tasks.filter { it.state == Task.State.IDLE || it.state == Task.State.RUNNING }
            }
            cancelled.forEach { task ->
                task.cancel()
                listenersCopy().forEach { it.onTaskCancelled(task) }
            }
            finish { it.onAbort() }
        }
    }

    private fun listenersCopy(): List<TaskLifecycleListener> = synchronized(lock) { ArrayList(listeners) }

    private fun start() {
        val all = getTasks()
        listenersCopy().forEach { it.onTaskReady(all) }
        val producers = HashMap<String, Task<*>>()
        for (task in all) {
            waiting.addNode(task, task)
            for (name in task.outputNames) {
                val other = producers.put(name, task)
                if (other != null) {
                    failAtStart(task, TaskException("'$name' is the output of ${other.taskName} and ${task.taskName}"))
                    return
                }
            }
        }
        for (task in all) {
            for (name in task.inputNames) {
                val producer = producers[name]
                when {
                    producer != null && producer !== task -> waiting.addEdge(task, producer)
                    producer == null && !hasValue(name) -> {
                        failAtStart(task, TaskException("${task.taskName}: no task gives '$name'"))
                        return
                    }
                }
            }
        }
        val cycles = SccDetector.detectSsc(waiting)
        if (cycles.isNotEmpty()) {
            val task = cycles.first().first()
            failAtStart(task, TaskException("Tasks wait on each other: ${cycles.first()}"))
            return
        }
        scheduleReady()
    }

    private fun failAtStart(task: Task<*>, error: TaskException) {
        task.state = Task.State.RUNNING
        task.run { onTaskFailedInternal(this, error) }
    }

    /** Sends the tasks that wait on nothing (and are not yet sent) to the scheduler. */
    private fun scheduleReady() {
        if (finished) return
        val ready = synchronized(lock) {
            // After a failure nothing new starts; the run ends when the running tasks are done.
            if (failed.isNotEmpty()) emptyList()
            else waiting.collectIndependentNodes().keys.filter { sent.add(it) }
                .also { running += it.size }
        }
        if (ready.isNotEmpty()) {
            // Each goes on its own: a task that completes at once may free others.
            ready.forEach { scheduler.schedule(it) }
        } else {
            checkDone()
        }
    }

    internal fun onTaskStarted(task: Task<*>) {
        scheduler.runInTaskMainThread {
            listenersCopy().forEach { it.onTaskStart(task) }
        }
    }

    internal fun <T> onTaskCompleted(task: Task<T>, result: T?) {
        scheduler.runInTaskMainThread {
            if (finished) return@runInTaskMainThread
            synchronized(lock) {
                task.outputNames.forEach { values[it] = result }
                running--
                waiting.removeNode(task)
            }
            listenersCopy().forEach { @Suppress("UNCHECKED_CAST") it.onTaskComplete(task, result as T) }
            scheduleReady()
        }
    }

    internal fun onTaskFailed(task: Task<*>, error: Throwable) {
        scheduler.runInTaskMainThread { onTaskFailedInternal(task, error) }
    }

    private fun onTaskFailedInternal(task: Task<*>, error: Throwable) {
        if (finished) return
        if (task.errorOrNull() == null) {
            task.setError(error)
        }
        synchronized(lock) {
            failed.add(task)
            if (sent.contains(task) && waiting.hasNode(task)) running--
            // Tasks that wait on it (directly or not) can never start.
            waiting.removeNodes(dependentsOf(task))
            waiting.removeNode(task)
        }
        listenersCopy().forEach { it.onTaskError(task, error) }
        checkDone()
    }

    private fun dependentsOf(task: Task<*>): Set<Task<*>> {
        val out = LinkedHashSet<Task<*>>()
        val queue = ArrayDeque<Task<*>>()
        queue.add(task)
        while (queue.isNotEmpty()) {
            val t = queue.removeFirst()
            waiting.edgesIn[t]?.forEach { if (out.add(it)) queue.add(it) }
        }
        return out
    }

    private fun checkDone() {
        if (finished) return
        val (count, busy, failedNow) = synchronized(lock) { Triple(waiting.getNodeCount(), running, ArrayList(failed)) }
        if (failedNow.isNotEmpty()) {
            if (busy <= 0) finish { it.onError(getTasks(), failedNow) }
        } else if (count == 0) {
            finish { it.onComplete(getTasks()) }
        }
    }

    private fun finish(report: (ExecutionCallback) -> Unit) {
        if (finished) return
        finished = true
        callback?.let(report)
    }

    companion object {
        private const val TAG = "TaskContainer"
    }
}
