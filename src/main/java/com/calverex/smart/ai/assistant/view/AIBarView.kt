package com.calverex.smart.ai.assistant.view

import android.content.Context
import android.widget.FrameLayout

/** The AI assistant's input bar, as the assistant service makes it for a page. */
abstract class AIBarView(context: Context) : FrameLayout(context), IAIBarView
