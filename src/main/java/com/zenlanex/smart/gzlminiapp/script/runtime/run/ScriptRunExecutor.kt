package com.zenlanex.smart.gzlminiapp.script.runtime.run

import com.zenlanex.smart.gzlminiapp.script.api.ResultBean
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/** One script run: its id and the environment it runs with. */
class RunEnv(
    val runId: String,
    val env: Map<String, Any?>,
)

/**
 * Runs one script call (in no file; written from ThingScriptInterfaceImpl): gives it a new run id
 * and its environment, and turns a run past its time limit (a positive timeoutMs) or one that
 * throws into a failed result.
 */
class ScriptRunExecutor {
    suspend fun execute(
        baseEnv: Map<String, Any?>,
        timeoutMs: Long?,
        block: suspend (RunEnv) -> ResultBean<Map<String, Any?>>,
    ): ResultBean<Map<String, Any?>> {
        val runEnv = RunEnv(UUID.randomUUID().toString(), baseEnv)
        return try {
            if (timeoutMs != null && timeoutMs > 0) {
                withTimeoutOrNull(timeoutMs) { block(runEnv) }
                    ?: ResultBean.failure(ScriptExecutionError.TIMEOUT.code, ScriptExecutionError.TIMEOUT.message)
            } else {
                block(runEnv)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ResultBean.failure(
                ScriptExecutionError.EXECUTION_FAILED.code,
                t.message ?: ScriptExecutionError.EXECUTION_FAILED.message,
            )
        }
    }
}
