package com.zenlanex.smart.gzlminiapp.script.runtime.run

/**
 * Why a script run failed, with the code its result carries (in no file; written from
 * ThingScriptInterfaceImpl and the run executor; -4, a torn-down engine, and -7, a failed native
 * call, are the interface's and the bridge host's own).
 */
enum class ScriptExecutionError(val code: Int, val message: String) {
    SCRIPT_DOWNLOAD_FAILED(-1, "script download failed"),
    SCRIPT_EMPTY(-2, "script is empty"),
    TIMEOUT(-3, "script run timed out"),
    EXECUTION_FAILED(-5, "script run failed"),
}
