package com.calverex.smart.location.ui;

public final class R {

    public static final class color {
        public static int thing_location_ui_permission_dialog_refuse_button_text = 2131100564;

        private color() {
        }
    }

    public static final class drawable {
        public static int thing_location_auth_select = 2131232181;
        public static int thing_location_ui_permission_dialog_refuse_button = 2131232182;
        public static int thing_shape_top_corner = 2131232193;
        public static int thing_transparent_drawable = 2131232199;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361860;
        public static int btn_location_negative = 2131362127;
        public static int btn_location_positive = 2131362128;
        public static int commoncell_location_auth = 2131362235;
        public static int recycler_location_access_settings = 2131363725;
        public static int tv_location_desc = 2131364576;
        public static int tv_location_subject = 2131364577;
        public static int tv_location_title = 2131364578;
        public static int tv_select_hint = 2131364726;

        private id() {
        }
    }

    public static final class layout {
        public static int thing_activity_location_access_settings = 2131559319;
        public static int thing_activity_location_access_settings_item = 2131559320;
        public static int thing_layout_precies_location_require = 2131559364;

        private layout() {
        }
    }

    public static final class string {
        public static int thing_device_detail_location_auth_manage = 2131958092;
        public static int thing_device_detail_location_use_description = 2131958093;
        public static int thing_location_auth_apply_allowed = 2131958615;
        public static int thing_location_auth_apply_content = 2131958616;
        public static int thing_location_auth_apply_not_allowed = 2131958617;
        public static int thing_location_auth_apply_refuse = 2131958618;
        public static int thing_location_auth_apply_sub_title = 2131958619;
        public static int thing_location_auth_apply_title = 2131958620;
        public static int thing_location_notify_location_setup = 2131958622;

        private string() {
        }
    }

    public static final class style {
        public static int ThingLocationUIPermissionDialogButtonStyle = 2132017937;

        private style() {
        }
    }

    private R() {
    }
}
