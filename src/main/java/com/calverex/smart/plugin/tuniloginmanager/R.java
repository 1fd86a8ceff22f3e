package com.calverex.smart.plugin.tuniloginmanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131952172;

        private string() {
        }
    }
}
