package com.zenlanex.smart.gzlminiapp.smart_api;

public final class R {
    private R() {
    }

    public static final class color {
        public static int wrapper_theme_color_b1 = 2131101153;
        public static int wrapper_theme_color_b1_2_n7 = 2131101154;
        public static int wrapper_theme_color_b1_dark = 2131101155;
        public static int wrapper_theme_color_b1_light = 2131101156;
        public static int wrapper_theme_color_b1_n1 = 2131101157;
        public static int wrapper_theme_color_b1_n1_dark = 2131101158;
        public static int wrapper_theme_color_b1_n1_light = 2131101159;
        public static int wrapper_theme_color_b1_n2 = 2131101160;
        public static int wrapper_theme_color_b1_n3 = 2131101161;
        public static int wrapper_theme_color_b1_n3_dark = 2131101162;
        public static int wrapper_theme_color_b1_n3_light = 2131101163;
        public static int wrapper_theme_color_b1_n7 = 2131101164;
        public static int wrapper_theme_color_b4 = 2131101165;
        public static int wrapper_theme_color_b4_n1 = 2131101166;
        public static int wrapper_theme_color_b4_n2 = 2131101167;
        public static int wrapper_theme_color_b4_n3 = 2131101168;
        public static int wrapper_theme_color_b4_n6 = 2131101169;
        public static int wrapper_theme_color_b4_n7 = 2131101170;
        public static int wrapper_theme_color_b5_n3 = 2131101171;
        public static int wrapper_theme_color_b6 = 2131101172;
        public static int wrapper_theme_color_b6_n1 = 2131101173;
        public static int wrapper_theme_color_b6_n2 = 2131101174;
        public static int wrapper_theme_color_m1 = 2131101175;
        public static int wrapper_theme_color_m1_n1 = 2131101176;
        public static int wrapper_theme_color_m1_n1_dark = 2131101177;
        public static int wrapper_theme_color_m1_n1_light = 2131101178;
        public static int wrapper_theme_color_m2 = 2131101179;
        public static int wrapper_theme_color_m4 = 2131101180;
        public static int wrapper_theme_color_m4_1 = 2131101181;
        public static int wrapper_theme_color_m4_1_n1 = 2131101182;

        private color() {
        }
    }

    public static final class dimen {
        public static int wrapper_theme_dimen_c1 = 2131166930;
        public static int wrapper_theme_dimen_c2 = 2131166931;
        public static int wrapper_theme_dimen_c3_2 = 2131166932;
        public static int wrapper_theme_dimen_c3_3 = 2131166933;
        public static int wrapper_theme_dimen_p2 = 2131166934;
        public static int wrapper_theme_dimen_p4 = 2131166935;
        public static int wrapper_theme_dimen_p5 = 2131166936;
        public static int wrapper_theme_dimen_t1 = 2131166937;
        public static int wrapper_theme_dimen_t4 = 2131166938;
        public static int wrapper_theme_dimen_t6 = 2131166939;
        public static int wrapper_theme_dimen_t8 = 2131166940;

        private dimen() {
        }
    }
}
