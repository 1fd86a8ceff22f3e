/*
 * A two-case result in which Success carries a task id and Error carries a code and message.
 */
package com.calverex.smart.ai.assistant.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
sealed class AiServiceResult:Serializable{
    data class Success(val taskId:String):AiServiceResult()
    data class Error(val code: Int,val message:String):AiServiceResult()
}
