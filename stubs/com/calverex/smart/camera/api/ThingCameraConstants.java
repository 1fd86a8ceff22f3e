/* Stand-in for the camera SDK's constants: picture rotation, P2P types and clarity modes. */
package com.calverex.smart.camera.api;

public final class ThingCameraConstants {
    private ThingCameraConstants() {
    }

    public enum Rotation {
        Rotation_0, Rotation_90, Rotation_180, Rotation_270
    }

    public enum VideoClarityMode {
        THING_CLARITY_AUDIOONLY(0), THING_CLARITY_SD(2), THING_CLARITY_HD(4);

        private final int value;

        VideoClarityMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum P2PType {
        P2P_1, P2P_2, P2P_4
    }
}
