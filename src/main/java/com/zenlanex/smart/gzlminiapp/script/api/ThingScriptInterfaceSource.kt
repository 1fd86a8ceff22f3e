package com.zenlanex.smart.gzlminiapp.script.api

/** Where a script context came from (in no file; written from ScriptContextRegistry). */
enum class ThingScriptInterfaceSource {
    REUSED,
    CREATED,
}
