package com.calverex.smart.ai.assistant.data

/** The state of an AI service task (AiServiceTask). */
enum class AiTaskState
