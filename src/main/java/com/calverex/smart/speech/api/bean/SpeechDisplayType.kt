/*
 * Which voice entry the home shows: none, the old speech page or the AI (GPT) chat.
 */
package com.calverex.smart.speech.api.bean

enum class SpeechDisplayType {
    SpeechDisplayTypeNone,
    SpeechDisplayTypeOld,
    SpeechDisplayTypeGPT,
}
