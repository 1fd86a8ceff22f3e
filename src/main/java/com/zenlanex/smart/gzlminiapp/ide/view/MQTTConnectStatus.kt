package com.zenlanex.smart.gzlminiapp.ide.view

/** The IDE debug channel's state that the status pop shows. */
enum class MQTTConnectStatus {
    connected,
    unconected
}
