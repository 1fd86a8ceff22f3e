/*
 * Executes a CLI payload for a stream session and event, reporting to the set listener.
 */
package com.calverex.smart.ai.assistant.tool

import android.content.Context
import com.calverex.sdk.aistream.IThingAiStream

interface ICLIToolManager {

    fun executeCLI(context: Context, aiStream: IThingAiStream, sessionId: String, eventId: String, payload: ByteArray)

    fun setCliExecutionListener(listener: CliExecutionListener)
}
