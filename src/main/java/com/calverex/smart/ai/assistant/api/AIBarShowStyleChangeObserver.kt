package com.calverex.smart.ai.assistant.api

/** Told when the AI bar's show style changes. */
interface AIBarShowStyleChangeObserver
