/*
 * Payload of the IDE's end of its debug session; it carries nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class IDEDebugIdeCloseModel
