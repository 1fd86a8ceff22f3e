/*
 * How a UDP or TCP client takes files: normal, or reliable (acknowledged packets).
 */
package com.calverex.smart.sdk.device.filetrans

enum class TransferMode(val value: Int) {
    Normal(0),
    Reliable(1)
}
