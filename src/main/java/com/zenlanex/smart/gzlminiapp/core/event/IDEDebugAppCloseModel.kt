/*
 * Payload of the IDE debug's close of the debugged mini app; it carries nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class IDEDebugAppCloseModel
