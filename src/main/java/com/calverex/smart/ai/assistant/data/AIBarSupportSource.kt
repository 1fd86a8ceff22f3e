package com.calverex.smart.ai.assistant.data

/** Where an AI bar would be shown; the assistant says whether it supports a bar there. */
open class AIBarSupportSource

/** An AI bar on a React Native mini-app's page. */
class RNMiniAppAIBarSource(val miniAppId: String) : AIBarSupportSource()
