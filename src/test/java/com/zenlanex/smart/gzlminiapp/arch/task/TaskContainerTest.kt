/*
 * Checks the task container's launch graph. Tasks declare named inputs and outputs through
 * delegates, and the container joins an output to the input with the same property name, whatever
 * order the tasks were created in. Parse turns provided text into a number and Double doubles it;
 * Record logs which callback a run ended with. The tests cover a joined run, a failure in
 * onExecute or in onComplete, an input that nothing supplies, and a looper-thread run that is
 * cancelled while a task never completes.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import com.zenlanex.smart.gzlminiapp.arch.ImmediateTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.calverex.smart.activator.Await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mini-app launch graph's rules: inputs join outputs by name, failures stop what waits on them. */
@RunWith(RobolectricTestRunner::class)
class TaskContainerTest {

    /**
     * The property name text is the key that provide fills, and number is the name Double's input
     * is joined to. trim followed by toInt accepts surrounding spaces, but any other non-digit
     * throws NumberFormatException.
     */
    private class Parse(c: TaskContainer) : Task<Int>(c) {
        val text: Input<String> by requiredInput()
        val number: Output<Int> by output()
        override fun onExecute() = notifyComplete(text.getOrThrow().trim().toInt())
    }

    /**
     * Logs before completing, so the log shows whether it ran at all; when its producer fails, no
     * "double" entry appears.
     */
    private class Double(c: TaskContainer, val log: MutableList<String>) : Task<Int>(c) {
        val number: Input<Int> by requiredInput()
        val doubled: Output<Int> by output()
        override fun onExecute() {
            log.add("double")
            notifyComplete(number.getOrThrow() * 2)
        }
    }

    /**
     * Keeps the failed tasks passed to onError so that a test can check which task was blamed.
     */
    private class Record(val log: MutableList<String>) : TaskContainer.ExecutionCallback {
        var failed: List<Task<*>>? = null
        override fun onComplete(tasks: List<Task<*>>) { log.add("complete") }
        override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) { failed = failedTasks; log.add("error") }
        override fun onAbort() { log.add("abort") }
    }

    @Test
    fun outputsFeedInputsByName() {
        val log = mutableListOf<String>()
        val container = TaskContainer(ImmediateTaskScheduler())
        lateinit var doubled: Double
        container.setup {
            doubled = Double(this, log)   // added before its producer: order does not matter
            Parse(this)
            // provide seeds the input named text: " 21 " becomes 21 after trim, so Double
            // completes with 42.
            provide("text", " 21 ")
        }
        val events = mutableListOf<String>()
        // Added after setup and before execute, so it hears the completion of every task in the
        // run.
        container.addTaskLifecycleListener(object : TaskLifecycleListener {
            override fun <T> onTaskComplete(task: Task<T>, result: T) { events.add("${task.taskName}=$result") }
        })
        // With the immediate scheduler, the whole run finishes inside execute, so the assertions
        // need no wait.
        container.execute(Record(log))
        assertEquals(listOf("double", "complete"), log)
        assertEquals(42, doubled.doubled.getOrThrow())
        // Events follow dependency order, Parse before Double, not the order the tasks were
        // created in.
        assertEquals(listOf("Parse=21", "Double=42"), events)
    }

    @Test
    fun failureStopsWhatWaitsOnIt() {
        val log = mutableListOf<String>()
        val container = TaskContainer(ImmediateTaskScheduler())
        lateinit var parse: Parse
        container.setup {
            parse = Parse(this)
            Double(this, log)
            provide("text", "not a number")
        }
        val record = Record(log)
        container.execute(record)
        // Only "error" is logged: Double never ran, and no completion was reported.
        assertEquals(listOf("error"), log)
        // Only Parse is in the failed list; Double, which waits on it, is not counted among the
        // failed tasks.
        assertEquals(listOf(parse), record.failed)
        // The task keeps the exception its onExecute threw.
        assertTrue(parse.errorOrNull() is NumberFormatException)
    }

    @Test
    fun aFailingOnCompleteStopsWhatWaitsOnIt() {
        val log = mutableListOf<String>()
        val container = TaskContainer(ImmediateTaskScheduler())
        container.setup {
            // The anonymous task's output is named number, so Double joins to it.
            // notifyComplete(4) succeeds, but the onComplete override then throws.
            object : Task<Int>(this) {
                val number: Output<Int> by output()
                override fun onExecute() = notifyComplete(4)
                override fun onComplete(result: Int) = throw IllegalStateException("not kept")
            }
            Double(this, log)
        }
        container.execute(Record(log))
        // An exception from onComplete also ends the run with onError, and Double never logs.
        assertEquals(listOf("error"), log)
    }

    @Test
    fun missingInputFailsAtStart() {
        val log = mutableListOf<String>()
        val container = TaskContainer(ImmediateTaskScheduler())
        // No task outputs number and nothing is provided, so Double's required input has no
        // source.
        container.setup { Double(this, log) }
        val record = Record(log)
        container.execute(record)
        assertEquals(listOf("error"), log)
        // The single failed task carries a TaskException raised by the container, not an exception
        // from the task's own code.
        assertTrue(record.failed!!.single().errorOrNull() is TaskException)
    }

    @Test
    fun runsOnLooperThreadAndCancels() {
        val log = java.util.Collections.synchronizedList(mutableListOf<String>())
        // LooperTaskScheduler runs tasks off the test thread, so the logs are synchronized lists
        // and the test waits for them.
        val container = TaskContainer(LooperTaskScheduler())
        lateinit var doubled: Double
        container.setup {
            Parse(this)
            doubled = Double(this, log)
            provide("text", "4")
        }
        container.execute(Record(log))
        Await.until { log.contains("complete") }
        // Read only after "complete" is logged, when 4 doubled to 8 has been set.
        assertEquals(8, doubled.doubled.getOrNull())

        // A run that waits on a task that never ends is cancelled: the callback hears abort.
        val hanging = TaskContainer(LooperTaskScheduler())
        // onExecute never calls notifyComplete, so the run cannot end by itself.
        val never = object : Task<Unit>(hanging) { override fun onExecute() {} }
        val log2 = java.util.Collections.synchronizedList(mutableListOf<String>())
        hanging.execute(Record(log2))
        // Cancelling right after execute makes the callback receive onAbort rather than onError.
        hanging.cancel()
        Await.until { log2.contains("abort") }
        // A cancelled task ends in CANCELLED with no error stored.
        assertEquals(Task.State.CANCELLED, never.state)
        assertNull(never.errorOrNull())
    }
}
