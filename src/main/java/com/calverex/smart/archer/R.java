package com.calverex.smart.archer;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int def_layout = 2131558647;

        public static int def_header = 2131558646;

        private layout() {
        }
    }

    public static final class id {
        public static int fl_item = 2131362578;


        public static int iv_red_dot = 2131362995;

        public static int def_title = 2131362293;

        public static int def_subTitle = 2131362292;

        public static int def_arrow = 2131362291;

        public static int ll_title = 2131363250;

        public static int menu_list_layout = 2131363344;

        private id() {
        }
    }
}
