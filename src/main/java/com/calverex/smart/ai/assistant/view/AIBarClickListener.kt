package com.calverex.smart.ai.assistant.view

/** Told of taps on an AI bar. */
interface AIBarClickListener
