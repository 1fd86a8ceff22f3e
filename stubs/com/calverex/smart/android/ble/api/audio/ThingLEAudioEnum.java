/* Stand-in for the BLE SDK's voice audio enums: the audio formats by their number. */
package com.calverex.smart.android.ble.api.audio;

public final class ThingLEAudioEnum {
    private ThingLEAudioEnum() {
    }

    public enum LEAudioFormat {
        PCM(0), ADPCM(1), SPEEX(2), OPUS(3), UNKNOWN(-1);

        private final int value;

        LEAudioFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static LEAudioFormat valueOf(int value) {
            for (LEAudioFormat format : values()) {
                if (format.value == value) return format;
            }
            return UNKNOWN;
        }
    }
}
