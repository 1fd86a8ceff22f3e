package com.calverex.ota;

public final class R {

    public static final class anim {
        public static int ota_update_loading_anim = 2130772087;

        private anim() {
        }
    }

    public static final class attr {
        public static int gradientEndColor = 2130969186;
        public static int gradientFromColor = 2130969187;
        public static int max = 2130969523;
        public static int min = 2130969541;

        private attr() {
        }
    }

    public static final class color {
        public static int ota_ipc_action_bar_line = 2131100272;
        public static int ota_ipc_again_color = 2131100273;
        public static int ota_ipc_backgroud_white = 2131100274;
        public static int ota_ipc_below_background_white = 2131100275;
        public static int ota_ipc_bg_color = 2131100276;
        public static int ota_ipc_bg_color_dark = 2131100277;
        public static int ota_ipc_firmware_info_gray = 2131100278;
        public static int ota_ipc_font_black = 2131100279;
        public static int ota_ipc_hint_color = 2131100280;
        public static int ota_ipc_info_color = 2131100281;
        public static int ota_ipc_install_color = 2131100282;
        public static int ota_ipc_install_finish_color = 2131100283;
        public static int ota_ipc_manual_ota = 2131100284;
        public static int ota_ipc_progress_color = 2131100285;
        public static int ota_progress_end_color = 2131100288;
        public static int ota_progress_start_color = 2131100289;
        public static int ota_update_bg = 2131100290;
        public static int ota_update_color = 2131100291;
        public static int ota_update_firmware_item_bg = 2131100292;
        public static int ota_update_firmware_item_bg_dark = 2131100293;
        public static int ota_update_firmware_text_color1 = 2131100294;
        public static int ota_update_firmware_text_color1_dark = 2131100295;
        public static int ota_update_firmware_text_color2 = 2131100296;
        public static int ota_update_firmware_text_color2_dark = 2131100297;
        public static int ota_update_status_bar_night_mode_color = 2131100298;
        public static int ota_update_success_bg_color = 2131100299;
        public static int ota_update_title_color = 2131100300;
        public static int thing_theme_color_b1 = 2131100572;
        public static int thing_theme_color_b1_2 = 2131100573;
        public static int thing_theme_color_b1_n1 = 2131100602;
        public static int thing_theme_color_b1_n2 = 2131100603;
        public static int thing_theme_color_b1_n3 = 2131100604;
        public static int thing_theme_color_b1_n4 = 2131100605;
        public static int thing_theme_color_b1_n5 = 2131100606;
        public static int thing_theme_color_b1_n6 = 2131100607;
        public static int thing_theme_color_b1_n7 = 2131100608;
        public static int thing_theme_color_b1_n8 = 2131100609;
        public static int thing_theme_color_b2 = 2131100611;
        public static int thing_theme_color_b2_2 = 2131100612;
        public static int thing_theme_color_b2_n1 = 2131100641;
        public static int thing_theme_color_b2_n2 = 2131100642;
        public static int thing_theme_color_b2_n3 = 2131100643;
        public static int thing_theme_color_b2_n4 = 2131100644;
        public static int thing_theme_color_b2_n5 = 2131100645;
        public static int thing_theme_color_b2_n6 = 2131100646;
        public static int thing_theme_color_b2_n7 = 2131100647;
        public static int thing_theme_color_b2_n8 = 2131100648;
        public static int thing_theme_color_b3 = 2131100650;
        public static int thing_theme_color_b3_2 = 2131100651;
        public static int thing_theme_color_b3_n1 = 2131100680;
        public static int thing_theme_color_b3_n2 = 2131100681;
        public static int thing_theme_color_b3_n3 = 2131100682;
        public static int thing_theme_color_b3_n4 = 2131100683;
        public static int thing_theme_color_b3_n5 = 2131100684;
        public static int thing_theme_color_b3_n6 = 2131100685;
        public static int thing_theme_color_b3_n7 = 2131100686;
        public static int thing_theme_color_b3_n8 = 2131100687;
        public static int thing_theme_color_b4 = 2131100689;
        public static int thing_theme_color_b4_2 = 2131100690;
        public static int thing_theme_color_b4_n1 = 2131100719;
        public static int thing_theme_color_b4_n2 = 2131100720;
        public static int thing_theme_color_b4_n3 = 2131100721;
        public static int thing_theme_color_b4_n4 = 2131100722;
        public static int thing_theme_color_b4_n5 = 2131100723;
        public static int thing_theme_color_b4_n6 = 2131100724;
        public static int thing_theme_color_b4_n7 = 2131100725;
        public static int thing_theme_color_b4_n8 = 2131100726;
        public static int thing_theme_color_b5 = 2131100728;
        public static int thing_theme_color_b5_2 = 2131100729;
        public static int thing_theme_color_b5_n1 = 2131100758;
        public static int thing_theme_color_b5_n2 = 2131100759;
        public static int thing_theme_color_b5_n3 = 2131100760;
        public static int thing_theme_color_b5_n4 = 2131100761;
        public static int thing_theme_color_b5_n5 = 2131100762;
        public static int thing_theme_color_b5_n6 = 2131100763;
        public static int thing_theme_color_b5_n7 = 2131100764;
        public static int thing_theme_color_b5_n8 = 2131100765;
        public static int thing_theme_color_b6 = 2131100767;
        public static int thing_theme_color_b6_2 = 2131100768;
        public static int thing_theme_color_b6_n1 = 2131100797;
        public static int thing_theme_color_b6_n2 = 2131100798;
        public static int thing_theme_color_b6_n3 = 2131100799;
        public static int thing_theme_color_b6_n4 = 2131100800;
        public static int thing_theme_color_b6_n5 = 2131100801;
        public static int thing_theme_color_b6_n6 = 2131100802;
        public static int thing_theme_color_b6_n7 = 2131100803;
        public static int thing_theme_color_b6_n8 = 2131100804;
        public static int thing_theme_color_m1 = 2131100816;
        public static int thing_theme_color_m1_1 = 2131100817;
        public static int thing_theme_color_m1_2 = 2131100827;
        public static int thing_theme_color_m1_n1 = 2131100856;
        public static int thing_theme_color_m1_n2 = 2131100857;
        public static int thing_theme_color_m1_n3 = 2131100858;
        public static int thing_theme_color_m1_n4 = 2131100859;
        public static int thing_theme_color_m1_n5 = 2131100860;
        public static int thing_theme_color_m1_n6 = 2131100861;
        public static int thing_theme_color_m1_n7 = 2131100862;
        public static int thing_theme_color_m1_n8 = 2131100863;
        public static int thing_theme_color_m2 = 2131100865;
        public static int thing_theme_color_m2_1 = 2131100866;
        public static int thing_theme_color_m2_2 = 2131100876;
        public static int thing_theme_color_m2_n1 = 2131100905;
        public static int thing_theme_color_m2_n2 = 2131100906;
        public static int thing_theme_color_m2_n3 = 2131100907;
        public static int thing_theme_color_m2_n4 = 2131100908;
        public static int thing_theme_color_m2_n5 = 2131100909;
        public static int thing_theme_color_m2_n6 = 2131100910;
        public static int thing_theme_color_m2_n7 = 2131100911;
        public static int thing_theme_color_m2_n8 = 2131100912;
        public static int thing_theme_color_m3 = 2131100914;
        public static int thing_theme_color_m3_1 = 2131100915;
        public static int thing_theme_color_m3_2 = 2131100925;
        public static int thing_theme_color_m3_n1 = 2131100954;
        public static int thing_theme_color_m3_n2 = 2131100955;
        public static int thing_theme_color_m3_n3 = 2131100956;
        public static int thing_theme_color_m3_n4 = 2131100957;
        public static int thing_theme_color_m3_n5 = 2131100958;
        public static int thing_theme_color_m3_n6 = 2131100959;
        public static int thing_theme_color_m3_n7 = 2131100960;
        public static int thing_theme_color_m3_n8 = 2131100961;
        public static int thing_theme_color_m4 = 2131100963;
        public static int thing_theme_color_m4_1 = 2131100964;
        public static int thing_theme_color_m4_2 = 2131100974;
        public static int thing_theme_color_m4_alpha_10 = 2131100984;
        public static int thing_theme_color_m4_n1 = 2131101003;
        public static int thing_theme_color_m4_n2 = 2131101004;
        public static int thing_theme_color_m4_n3 = 2131101005;
        public static int thing_theme_color_m4_n4 = 2131101006;
        public static int thing_theme_color_m4_n5 = 2131101007;
        public static int thing_theme_color_m4_n6 = 2131101008;
        public static int thing_theme_color_m4_n7 = 2131101009;
        public static int thing_theme_color_m4_n8 = 2131101010;

        private color() {
        }
    }

    public static final class drawable {
        public static int ota_dark_blue_color = 2131231723;
        public static int ota_dark_switch_bg = 2131231724;
        public static int ota_gradient_progress_style = 2131231728;
        public static int ota_green_oval_shape = 2131231729;
        public static int ota_icon_warning = 2131231733;
        public static int ota_light_gray_round_corner_bg = 2131231736;
        public static int ota_loading = 2131231737;
        public static int ota_switch_btn_bg_selector = 2131231741;
        public static int ota_tick = 2131231742;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361860;
        public static int fl_main_content = 2131362581;
        public static int ivOtaTipIcon = 2131362852;
        public static int iv_loading = 2131362942;
        public static int line = 2131363116;
        public static int llOtaTip = 2131363140;
        public static int ll_latest_version = 2131363189;
        public static int ll_ota_upgrade_content_box = 2131363214;
        public static int ll_ota_upgrade_page_container = 2131363215;
        public static int ll_update_footer = 2131363253;
        public static int ota_sb_auto_update = 2131363553;
        public static int pb_election = 2131363624;
        public static int pb_progress = 2131363626;
        public static int pb_progress_ = 2131363627;
        public static int rl_ota_switch_box = 2131363836;
        public static int rl_ota_update = 2131363837;
        public static int toolbar_top_view = 2131364266;
        public static int tvOtaTipText = 2131364341;
        public static int tv_bottom_message = 2131364430;
        public static int tv_description = 2131364473;
        public static int tv_latest_version_info = 2131364558;
        public static int tv_latest_version_title = 2131364559;
        public static int tv_operation = 2131364648;
        public static int tv_ota_switch_desc = 2131364650;
        public static int tv_ota_switch_title = 2131364651;
        public static int tv_progress_left_text = 2131364676;
        public static int tv_progress_right_text = 2131364677;
        public static int tv_sub_title = 2131364765;
        public static int tv_toolbar_title = 2131364798;
        public static int v_title_down_line = 2131364887;

        private id() {
        }
    }

    public static final class layout {
        public static int ota_activity_update_ota = 2131559053;
        public static int ota_include_upgrade = 2131559061;
        public static int ota_toolbar_top_view = 2131559064;

        private layout() {
        }
    }

    public static final class string {
        public static int bluemesh_device_disconnect_tip = 2131952588;
        public static int bluemesh_please_open_bluetooth = 2131952590;
        public static int current_device_upgrading_alert_content = 2131953030;
        public static int current_version = 2131953032;
        public static int dualmode_equipment_network_error = 2131953339;
        public static int firmware_info = 2131953591;
        public static int galaxy_link_ota_upgrading_firmware_preparation = 2131953622;
        public static int ota_I_know = 2131956312;
        public static int ota_auto_update = 2131956314;
        public static int ota_back_to_home = 2131956315;
        public static int ota_back_to_home_content = 2131956316;
        public static int ota_back_to_home_title = 2131956317;
        public static int ota_download_package = 2131956332;
        public static int ota_download_remind = 2131956333;
        public static int ota_downloading_package = 2131956334;
        public static int ota_downloading_without_dot = 2131956335;
        public static int ota_failed = 2131956336;
        public static int ota_firmware_update = 2131956337;
        public static int ota_firmware_version = 2131956338;
        public static int ota_go_to_upgrade_detail = 2131956339;
        public static int ota_has_new_version = 2131956340;
        public static int ota_install_remind = 2131956342;
        public static int ota_installing = 2131956343;
        public static int ota_installing_package = 2131956344;
        public static int ota_need_upgrade_count = 2131956346;
        public static int ota_new_firmware = 2131956347;
        public static int ota_new_firmware_version = 2131956348;
        public static int ota_new_version = 2131956349;
        public static int ota_publish_date = 2131956351;
        public static int ota_remind = 2131956352;
        public static int ota_still_update = 2131956357;
        public static int ota_success = 2131956358;
        public static int ota_update_begin = 2131956359;
        public static int ota_update_confirm_cancel_content = 2131956360;
        public static int ota_update_confirm_cancel_title = 2131956361;
        public static int ota_update_inactivite_warning_txt = 2131956362;
        public static int ota_update_nb_upgrading_remind = 2131956363;
        public static int ota_update_nb_wait_remind = 2131956364;
        public static int ota_update_remind = 2131956365;
        public static int ota_update_waiting_for_upgrading = 2131956366;
        public static int ota_update_waiting_wake_up = 2131956367;
        public static int ota_update_warning = 2131956368;
        public static int ota_update_warning_text_can_control = 2131956369;
        public static int ota_update_warning_txt = 2131956370;
        public static int ota_upgrade = 2131956371;
        public static int ota_upgrade_timeout = 2131956372;
        public static int ota_upgrading = 2131956373;
        public static int ota_upgrading_firmware = 2131956374;
        public static int ota_upgrading_to = 2131956379;
        public static int ota_wifi_signal_weak_tips = 2131956381;
        public static int pid_has_upgrade_title = 2131956497;
        public static int thing_firmware_auto_upgrade_switch_desc = 2131958276;
        public static int thing_firmware_auto_upgrade_switch_desc_when_possible = 2131958277;
        public static int thing_firmware_auto_upgrade_switch_open_tip = 2131958278;
        public static int thing_firmware_auto_upgrade_switch_title = 2131958279;
        public static int thing_ota_ble_back_tip = 2131958994;
        public static int thing_ota_ble_push_content = 2131958997;
        public static int thing_ota_ble_push_title = 2131958998;

        private string() {
        }
    }

    private R() {
    }

    public static final class style {
        public static int day_theme = 2132018191;
        public static int ota_activity_theme = 2132018251;
        public static int ota_firmware_info_font = 2132018252;
        public static int ota_firmware_info_font_below = 2132018253;
        public static int ota_firmware_info_font_hint = 2132018254;

        private style() {
        }
    }

    public static final class styleable {
        public static int DynamicProgressBar_gradientEndColor = 0;
        public static int DynamicProgressBar_gradientFromColor = 1;
        public static int DynamicProgressBar_max = 2;
        public static int DynamicProgressBar_min = 3;
        public static int[] DynamicProgressBar = {2130969186, 2130969187, 2130969523, 2130969541};

        private styleable() {
        }
    }
}
