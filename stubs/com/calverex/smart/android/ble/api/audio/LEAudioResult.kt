/* Stand-in for the BLE SDK's recognition result the app sends a device: its text. */
package com.calverex.smart.android.ble.api.audio

class LEAudioResult(var text: String?)
