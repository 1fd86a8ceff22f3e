/*
 * Payload of the IDE's request to inspect the debugged page; it carries nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class IDEDebugSetPageModel
