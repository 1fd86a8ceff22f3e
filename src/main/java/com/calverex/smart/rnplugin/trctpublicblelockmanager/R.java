package com.calverex.smart.rnplugin.trctpublicblelockmanager;

public final class R {

    public static final class bool {
        public static int is_geofence_support = 2131034153;

        private bool() {
        }
    }

    public static final class string {
        public static int app_name = 2131952172;

        private string() {
        }
    }

    private R() {
    }
}
