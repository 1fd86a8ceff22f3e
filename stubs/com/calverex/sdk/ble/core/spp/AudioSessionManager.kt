/*
 * Stand-in for the BLE SDK's voice session over SPP: the device's dialog id, protocol version and
 * largest audio packet, and the audio control commands (code 0x0090) answering it: a command is
 * its response flag, sub-command and body.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.bluetooth.ByteUtils

class AudioSessionManager {
    private var dialogId = 0
    private var version = 0
    private var maxSize = 0

    fun reset() {
        dialogId = 0
        version = 0
        maxSize = 0
    }

    fun updateDialogId(dialogId: Int) {
        this.dialogId = dialogId
    }

    fun updateVersion(version: Int) {
        this.version = version
    }

    fun updateMaxSize(maxSize: Int) {
        this.maxSize = maxSize
    }

    fun currentDialogId(): Int = dialogId

    /** The code answered with the session's packets: its dialog id. */
    fun rspCode(): Int = dialogId

    fun buildCommand(response: Boolean, cmd: Int, body: ByteArray): ByteArray =
        byteArrayOf(if (response) 1 else 0, cmd.toByte()) + body

    fun buildStartSpeechResponse(status: Int): ByteArray =
        buildCommand(true, 1, ByteUtils.intToBytes(dialogId) + byteArrayOf(status.toByte()))

    fun buildStopSpeech(stopCode: Int): ByteArray =
        buildCommand(false, 4, ByteUtils.intToBytes(dialogId) + byteArrayOf(stopCode.toByte()))

    override fun toString() = "AudioSession(dialogId=$dialogId, version=$version, maxSize=$maxSize)"
}
