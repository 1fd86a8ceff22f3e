/*
 * Stand-in for the BLE SDK's advertisement sender under its shrunk name: bdpdqbp.bdpdqbp(transmitter,
 * mac, kind, data, timeout, repeat, callback) puts one advertisement to a device on the transmitter.
 * This machine has no radio: the transmitter keeps what it was given to send.
 */
package com.calverex.sdk.bluetooth

class ppdbqqq {
    /** One advertisement that was to go on air. */
    class Advertisement(val mac: String, val kind: Int, val data: ByteArray?, val timeout: Long, val repeat: Int)

    /** The BLE-Wi-Fi advertisement transmitter; sent holds what it put on air. */
    class Transmitter {
        val sent = mutableListOf<Advertisement>()
    }

    object bdpdqbp {
        @JvmStatic
        fun bdpdqbp(transmitter: Transmitter, mac: String, kind: Int, data: ByteArray?, timeout: Long, repeat: Int, callback: Any?) {
            transmitter.sent.add(Advertisement(mac, kind, data, timeout, repeat))
        }
    }
}
