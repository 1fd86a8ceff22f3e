/*
 * Remembers rejected session IDs in a process-wide, thread-safe set; the timeout router reads it
 * only to log.
 */
package com.calverex.smart.camera.panelimpl.screen.passive

import java.util.Collections

/**
 * 记录已拒绝的会话ID。
 */
object PassiveCallRejectRegistry {
    /**
     * This set is private and never cleared, so entries last for the life of the process.
     */
    private val rejectedSessionIds = Collections.synchronizedSet(linkedSetOf<String>())

    fun isRejected(sessionId: String?): Boolean {
        if (sessionId.isNullOrBlank()) return false
        return rejectedSessionIds.contains(sessionId)
    }

    fun markRejected(sessionId: String?) {
        if (sessionId.isNullOrBlank()) return
        rejectedSessionIds.add(sessionId)
    }
}
