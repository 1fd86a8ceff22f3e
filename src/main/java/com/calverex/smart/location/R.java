package com.calverex.smart.location;

public final class R {

    public static final class bool {
        public static int is_huawei_pkg = 2131034155;

        private bool() {
        }
    }

    public static final class string {
        public static int amapKey = 2131952137;

        private string() {
        }
    }

    private R() {
    }
}
