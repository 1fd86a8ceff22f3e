package com.zenlanex.smart.gzlminiapp.arch.task

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * One step of a [TaskContainer]'s graph. A task names what it needs with `val x by requiredInput<T>()`
 * and what it gives with `val y by output<T>()`: the property names are the keys that join the
 * graph (a task's input `miniAppInfo` waits for the task whose output is `miniAppInfo`, or for a
 * value the container was given under that name). [onExecute] runs once every input has its value
 * and ends with [notifyComplete] (the result, which may be null, becomes the value of each of the task's outputs) or
 * [notifyError].
 */
abstract class Task<T>() {

    enum class State { IDLE, RUNNING, COMPLETE, ERROR, CANCELLED }

    /** A value the task reads: another task's output, or one the container was given. */
    open class Input<V> internal constructor(internal val task: Task<*>, val name: String) {
        fun isAvailable(): Boolean = task.container?.hasValue(name) == true

        @Suppress("UNCHECKED_CAST")
        fun getOrNull(): V? = task.container?.valueOf(name) as V?

        @Suppress("UNCHECKED_CAST")
        fun getOrThrow(): V {
            val c = task.container ?: throw TaskException("${task.taskName} is in no container")
            if (!c.hasValue(name)) {
                throw TaskException("${task.taskName}: '$name' has no value")
            }
            return c.valueOf(name) as V
        }

        override fun toString(): String = "$name=${getOrNull()}"
    }

    /** A value the task gives: its result, once it completes. */
    class Output<V> internal constructor(task: Task<*>, name: String) : Input<V>(task, name)

    internal var container: TaskContainer? = null
    internal val inputNames = LinkedHashSet<String>()
    internal val outputNames = LinkedHashSet<String>()

    @Volatile
    var state: State = State.IDLE
        internal set

    @Volatile
    private var error: Throwable? = null

    @Volatile
    private var result: Any? = null

    constructor(container: TaskContainer) : this() {
        container.addTask(this)
    }

    open val taskName: String
        get() = javaClass.simpleName

    protected fun <V> requiredInput(): PropertyDelegateProvider<Task<*>, ReadOnlyProperty<Task<*>, Input<V>>> =
        PropertyDelegateProvider { _, property: KProperty<*> ->
            inputNames.add(property.name)
            val input = Input<V>(this, property.name)
            ReadOnlyProperty { _, _ -> input }
        }

    protected fun <V> output(): PropertyDelegateProvider<Task<*>, ReadOnlyProperty<Task<*>, Output<V>>> =
        PropertyDelegateProvider { _, property: KProperty<*> ->
            outputNames.add(property.name)
            val output = Output<V>(this, property.name)
            ReadOnlyProperty { _, _ -> output }
        }

    /** The task's work: it ends, now or later and on any thread, with notifyComplete or notifyError. */
    protected abstract fun onExecute()

    /** Called when the container is cancelled while this task runs. */
    protected open fun onCancel() {}

    /** Runs the task (the scheduler calls it). */
    fun execute() {
        if (state != State.IDLE) return
        state = State.RUNNING
        container?.onTaskStarted(this)
        try {
            onExecute()
        } catch (t: Throwable) {
            notifyError(t)
        }
    }

    /** Called with the task's result as it completes, before the tasks waiting on it start. */
    protected open fun onComplete(result: T) {}

    protected fun notifyComplete(result: T?) {
        if (state != State.RUNNING) return
        this.result = result
        state = State.COMPLETE
        try {
            @Suppress("UNCHECKED_CAST")
            onComplete(result as T)
        } catch (t: Throwable) {
            setError(t)
            container?.onTaskFailed(this, t)
            return
        }
        container?.onTaskCompleted(this, result)
    }

    protected fun notifyError(error: Throwable) {
        if (state != State.RUNNING) return
        this.error = error
        state = State.ERROR
        container?.onTaskFailed(this, error)
    }

    internal fun setError(error: Throwable) {
        this.error = error
        state = State.ERROR
    }

    internal fun cancel() {
        if (state == State.IDLE || state == State.RUNNING) {
            val wasRunning = state == State.RUNNING
            state = State.CANCELLED
            if (wasRunning) onCancel()
        }
    }

    fun isComplete(): Boolean = state == State.COMPLETE

    @Suppress("UNCHECKED_CAST")
    fun resultOrNull(): T? = result as T?

    fun errorOrNull(): Throwable? = error

    override fun toString(): String = "$taskName($state)"
}
