/*
 * Writes crash and process-exit diagnostics into per-day text files named
 * android_exception_<day>.log under the app cache's casdonlogs directory.
 * writeUncaughtExceptionLog writes uncaught Java exceptions at once, on the calling thread.
 * logAsync appends a caller-supplied record and then runs writeExitInfoLogs on the background
 * executor. writeExitInfoLogs reads the system's historical exit reasons, deletes day files older
 * than the seven-day window and appends each exit not yet written. Written exits are tracked as
 * fingerprints in a private SharedPreferences string set, saved after each entry so that an
 * interrupted scan resumes where it stopped.
 */
package com.evteria.smart

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

object AndroidExitInfoLogger {
    /**
     * Exposed to Java as a plain static field; deleteOldLogs matches it against the day part of a
     * file name so that only date-named files are considered for deletion.
     */
    @JvmField
    val pattern = Regex("\\d{4}-\\d{2}-\\d{2}")

    /**
     * Runs on a single background thread, so two scans never race on the recorded-exit set: the
     * record (a stall or its recovery) goes into the file of its day, then the recorded exits.
     * Failures are logged and never reach the caller.
     */
    fun logAsync(context: Application, record: String, recordedAtMs: Long) {
        // The whole task sits inside one try, so any failure, including a failed checkpoint save,
        // ends only this task.
        writeExecutor.execute {
            try {
                val logDir = File(context.cacheDir, "casdonlogs")
                if (!logDir.isDirectory && !logDir.mkdirs()) throw IOException("Could not create Android log directory")
                // The day is taken in the device's default time zone, the same zone
                // writeExitInfoLogs uses, so a record and an exit from the same moment land in the
                // same file.
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(recordedAtMs))
                appendToFile(File(logDir, "android_exception_$day.log"), record)
                // Each call also rescans the exit history, so new exit reasons are picked up
                // whenever a record is logged.
                writeExitInfoLogs(context)
            } catch (e: Exception) {
                Log.e("AndroidExitInfoLogger", "Could not persist Android exit log", e)
            }
        }
    }

    /**
     * Runs synchronously on the crashing thread and throws IOException if the directory cannot be
     * made; it shares the daily file with exit-info entries, so both kinds interleave by day.
     */
    fun writeUncaughtExceptionLog(
        context: Context,
        processName: String,
        thread: Thread,
        error: Throwable,
        delegatedHandler: String,
    ) {
        val timestampMs = System.currentTimeMillis()
        // Caps the printed stack trace at MAX_STACKTRACE_CHARS characters, so a deep or
        // long-chained trace cannot produce an unbounded entry.
        val writer = LimitedWriter(MAX_STACKTRACE_CHARS)
        // Closing the PrintWriter through use flushes everything into the limited writer before
        // its text is read.
        val stacktrace = writer.also { limitedWriter ->
            PrintWriter(limitedWriter).use { printWriter ->
                error.printStackTrace(printWriter)
            }
        }.toString()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timestampMs))
        val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date(timestampMs))

        val entry = StringBuilder()
            .appendLine("=== JavaUncaughtException ===")
            .appendLine("timestamp=$timestamp")
            .appendLine("timestamp_ms=$timestampMs")
            .appendLine("process=$processName")
            .appendLine("pid=${Process.myPid()}")
            .appendLine("thread=${thread.name}")
            .appendLine("exception=${error::class.java.name}")
            .appendLine("delegated_handler=$delegatedHandler")
            .appendLine("stacktrace:")
            .append(stacktrace)
            .also { builder ->
                if (!stacktrace.endsWith('\n')) builder.appendLine()
                // The marker is written only when LimitedWriter dropped characters, after the
                // trace has been given its final newline.
                if (writer.truncated) {
                    builder.appendLine("... stacktrace truncated")
                }
            }
            .appendLine("=== End JavaUncaughtException ===")
            .appendLine()
            .toString()
        val logDir = File(context.cacheDir, "casdonlogs")
        if (!logDir.isDirectory && !logDir.mkdirs()) {
            throw IOException("Could not create Android exception log directory")
        }

        appendToFile(File(logDir, "android_exception_$day.log"), entry)
    }

    /**
     * Callable from Java as a static method; throws IOException on a directory or checkpoint
     * failure, leaving entries appended so far in place.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeExitInfoLogs(context: Context) {
        // Returns without writing anything if the activity manager service is unavailable.
        val manager = context.getSystemService(ActivityManager::class.java) ?: return
        // Package name with pid 0 and limit 0 asks for every recorded exit of every process of
        // this app.
        val exitInfos = manager.getHistoricalProcessExitReasons(context.packageName, 0, 0)
        val logDir = File(context.cacheDir, "casdonlogs")
        if (!logDir.isDirectory && !logDir.mkdirs()) {
            throw IOException("Could not create Android exit log directory")
        }

        val zone = ZoneId.systemDefault()
        // With today as day D, the cutoff is D minus 6, so seven calendar days, today included,
        // are kept and older exits are ignored.
        val oldestToKeep = LocalDate.now(zone).minusDays(6)
        val oldestToKeepMs = oldestToKeep.atStartOfDay(zone).toInstant().toEpochMilli()
        val oldestToKeepDay = oldestToKeep.toString()
        deleteOldLogs(logDir, oldestToKeepDay)

        // Entries are "timestamp|pid|process|reason"; only those inside the retention window are kept.
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // The set returned by SharedPreferences must not be modified, so it is only read here and
        // filtered into a new mutable set.
        val previouslyRecorded = preferences
            .getStringSet(KEY_RECORDED_EXITS, emptySet())
            .orEmpty()
        // Entries whose timestamp part does not parse as a number are dropped along with expired
        // ones.
        val recorded = previouslyRecorded
            .filterTo(mutableSetOf()) { entry ->
                entry.substringBefore('|').toLongOrNull()?.let { timestamp ->
                    timestamp >= oldestToKeepMs
                } == true
            }

        // Sorting oldest first makes entries appear in time order within each file and checkpoints
        // in the same order.
        exitInfos
            .sortedWith(compareBy(ApplicationExitInfo::getTimestamp, ApplicationExitInfo::getPid, ApplicationExitInfo::getReason))
            .forEach sortedInfos@{ info ->
                if (info.timestamp < oldestToKeepMs) return@sortedInfos
                val fingerprint = "${info.timestamp}|${info.pid}|${info.processName}|${info.reason}"
                val day = Instant.ofEpochMilli(info.timestamp).atZone(zone).toLocalDate().toString()
                val logFile = File(logDir, "android_exception_$day.log")
                // An exit is written again if its day file has disappeared, even when its
                // fingerprint is already recorded.
                if (fingerprint in recorded && logFile.isFile) return@sortedInfos

                val entry = StringBuilder()
                    .appendLine("=== ApplicationExitInfo ===")
                    .appendLine("timestamp=${Instant.ofEpochMilli(info.timestamp).atZone(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}")
                    .appendLine("timestamp_ms=${info.timestamp}")
                    .appendLine("process=${info.processName}")
                    .appendLine("pid=${info.pid}")
                    .appendLine("reason=${reasonName(info.reason)} (${info.reason})")
                    .appendLine("status=${info.status}")

                // Line breaks are flattened so the description stays on a single key=value line.
                info.description?.let { description ->
                    entry.appendLine("description=${description.replace('\r', ' ').replace('\n', ' ')}")
                }

                try {
                    // traceInputStream may be null; use closes the stream after at most
                    // MAX_TRACE_BYTES bytes are read.
                    val trace = info.traceInputStream?.use { input -> input.readPrefix(MAX_TRACE_BYTES) }
                    if (trace == null) {
                        entry.appendLine("trace=unavailable")
                    } else {
                        val traceBytes = trace.first
                        val truncated = trace.second
                        // Native crash traces are protobuf tombstones, so they are stored as Base64.
                        if (info.reason == ApplicationExitInfo.REASON_CRASH_NATIVE && Build.VERSION.SDK_INT >= 31) {
                            entry
                                .appendLine("trace_format=protobuf_base64")
                                .appendLine("trace=${Base64.encodeToString(traceBytes, Base64.NO_WRAP)}")
                        } else {
                            entry
                                .appendLine("trace_format=utf8")
                                .appendLine("trace:")
                                .appendLine(traceBytes.toString(Charsets.UTF_8))
                        }
                        entry.appendLine("trace_truncated=$truncated")
                    }
                } catch (e: Exception) {
                    // Any trace read failure records only the exception class name, and the rest
                    // of the entry is still written.
                    entry.appendLine("trace_error=${e::class.java.simpleName}")
                }

                entry.appendLine("=== End ApplicationExitInfo ===").appendLine()
                appendToFile(logFile, entry.toString())
                // The fingerprint is added only after the entry reached the file, so a failed
                // write leaves the exit to be retried next scan.
                recorded.add(fingerprint)
                // commit is synchronous and reports success; a copy of the set is stored because
                // the stored set must not be shared with later edits.
                val checkpointSaved = preferences.edit()
                    .putStringSet(KEY_RECORDED_EXITS, HashSet(recorded))
                    .commit()
                if (!checkpointSaved) {
                    // Throwing stops the scan here, so later exits wait for the next call.
                    throw IOException("Could not save Android exit log checkpoint")
                }
            }
    }

    /**
     * Only files shaped android_exception_<day>.log are touched; other files in the directory are
     * left alone.
     */
    private fun deleteOldLogs(logDir: File, oldestToKeep: String) {
        logDir.listFiles()?.forEach { file ->
            if (!file.isFile || !file.name.startsWith("android_exception_") || !file.name.endsWith(".log")) {
                return@forEach
            }
            val day = file.name.removePrefix("android_exception_").removeSuffix(".log")
            // Zero-padded yyyy-MM-dd strings sort lexically in date order, so string comparison
            // against the cutoff day works; a failed delete is only logged.
            if (day.matches(pattern) && day < oldestToKeep && !file.delete()) {
                Log.w("AndroidExitInfoLogger", "Could not delete old Android exit log")
            }
        }
    }

    private fun appendToFile(file: File, text: String) {
        FileOutputStream(file, true).use { output ->
            output.write(text.toByteArray(Charsets.UTF_8))
            // Forces the appended bytes to storage before the stream closes, so the entry survives
            // if the process dies right after.
            output.fd.sync()
        }
    }

    /**
     * Maps known exit reasons to readable names; any other code, such as 99, becomes
     * SYSTEM_REASON_99.
     */
    private fun reasonName(reason: Int): String =
        when (reason) {
            ApplicationExitInfo.REASON_UNKNOWN -> "UNKNOWN"
            ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
            ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
            ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
            ApplicationExitInfo.REASON_CRASH -> "JAVA_CRASH"
            ApplicationExitInfo.REASON_CRASH_NATIVE -> "NATIVE_CRASH"
            ApplicationExitInfo.REASON_ANR -> "ANR"
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"
            ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
            ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
            ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
            ApplicationExitInfo.REASON_OTHER -> "OTHER"
            else -> "SYSTEM_REASON_$reason"
        }

    // Reads at most maxBytes; the flag tells whether more data was left in the stream.
    private fun InputStream.readPrefix(maxBytes: Int): Pair<ByteArray, Boolean> {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        // Each read asks for at most the remaining room, so with a 2 MiB cap and a
        // DEFAULT_BUFFER_SIZE buffer the output never exceeds the cap.
        while (output.size() < maxBytes) {
            val read = read(buffer, 0, minOf(buffer.size, maxBytes - output.size()))
            if (read < 0) break
            output.write(buffer, 0, read)
        }
        // One extra byte is read to detect leftover data; it is discarded, and the caller closes
        // the stream afterwards.
        val truncated = read() != -1
        return output.toByteArray() to truncated
    }

    // Keeps at most `limit` characters and records whether anything was dropped.
    private class LimitedWriter(private val limit: Int) : Writer() {
        private val buffer = StringBuilder()
        var truncated = false
            private set

        override fun write(buffer: CharArray, offset: Int, length: Int) {
            // For example, with limit 10 and 8 characters held, a write of 5 accepts 2 and sets
            // truncated.
            val remaining = (limit - this.buffer.length).coerceAtLeast(0)
            val accepted = minOf(length, remaining)
            if (accepted > 0) this.buffer.appendRange(buffer, offset, offset + accepted)
            if (accepted < length) truncated = true
        }

        /**
         * Close and flush do nothing, so the text stays readable through toString after
         * PrintWriter.use closes this writer.
         */
        override fun flush() = Unit
        override fun close() = Unit
        override fun toString(): String = buffer.toString()
    }

    private const val MAX_STACKTRACE_CHARS = 128 * 1024
    private const val MAX_TRACE_BYTES = 2 * 1024 * 1024
    private const val PREFERENCES_NAME = "android_exit_info_logger"
    private const val KEY_RECORDED_EXITS = "recorded_exits"
    /**
     * A single worker thread runs every logAsync task in submission order.
     */
    private val writeExecutor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory())
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}
