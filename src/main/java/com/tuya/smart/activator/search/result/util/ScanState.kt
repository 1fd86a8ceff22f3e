/*
 * Where a search of the com/tuya search result stands: started, finished, or failed.
 */
package com.tuya.smart.activator.search.result.util

enum class ScanState {
    START_SCAN,
    FINISH_SCAN,
    FAILURE_SCAN
}
