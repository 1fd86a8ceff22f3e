/* Stand-in for the camera SDK's constants: picture rotation, P2P types and clarity modes. */
package com.calverex.smart.camera.api;

public final class ThingCameraConstants {
    private ThingCameraConstants() {
    }

    public enum Rotation {
        Rotation_0, Rotation_90, Rotation_180, Rotation_270;

        /** The rotation of a quarter-turn count (0..3), else no rotation. */
        public static Rotation intToEnum(int value) {
            return value >= 0 && value < values().length ? values()[value] : Rotation_0;
        }

        public int value() {
            return ordinal();
        }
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
