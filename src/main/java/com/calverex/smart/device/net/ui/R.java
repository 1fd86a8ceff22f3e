package com.calverex.smart.device.net.ui;

public final class R {
    private R() {}

    public static final class anim {
        public static int net_pool_in_bottom = 2130772083;
        public static int net_pool_out_bottom = 2130772084;

        private anim() {}
    }

    public static final class drawable {
        public static int config_choose_wifi_input_password_change = 2131231014;
        public static int net_pool_b4_c2_bg = 2131231668;
        public static int net_pool_choose_wifi_input_password_lock = 2131231669;
        public static int net_pool_choose_wifi_input_password_wifi = 2131231670;
        public static int net_pool_choosed = 2131231671;
        public static int net_pool_dialog_close = 2131231672;
        public static int net_pool_dialog_instruction_bg = 2131231673;
        public static int net_pool_dialog_net_set_bg = 2131231674;
        public static int net_pool_loading_white = 2131231675;
        public static int net_pool_m1_c1_bg = 2131231676;
        public static int net_pool_password_off = 2131231677;
        public static int net_pool_password_on = 2131231678;
        public static int net_pool_reconfig_bg = 2131231679;
        public static int net_pool_rotate_loading_white = 2131231680;
        public static int net_pool_standby_net_delete_red = 2131231681;
        public static int net_pool_wifi_dark_1 = 2131231682;
        public static int net_pool_wifi_dark_2 = 2131231683;
        public static int net_pool_wifi_dark_3 = 2131231684;
        public static int net_pool_wifi_error_dark = 2131231685;
        public static int net_pool_wifi_error_light = 2131231686;
        public static int net_pool_wifi_light_1 = 2131231687;
        public static int net_pool_wifi_light_2 = 2131231688;
        public static int net_pool_wifi_light_3 = 2131231689;

        private drawable() {}
    }

    public static final class layout {
        public static int net_intensity_dialog = 2131559012;
        public static int net_pool_activity_deveice_info = 2131559013;
        public static int net_pool_activity_net_info = 2131559014;
        public static int net_pool_activity_standby_net = 2131559015;
        public static int net_pool_dialog_instruction = 2131559016;
        public static int net_pool_dialog_net_set = 2131559017;
        public static int net_pool_dialog_timeout = 2131559018;
        public static int net_pool_recyclerview_item_net = 2131559019;
        public static int net_pool_recyclerview_item_standby_add = 2131559020;
        public static int net_pool_recyclerview_item_standby_net = 2131559021;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131952172;
        public static int device_info_signal_strength_desc_cat1 = 2131953096;
        public static int device_info_signal_strength_desc_title = 2131953099;
        public static int device_info_signal_strength_desc_wifi = 2131953100;
        public static int thing_iknow = 2131958434;
        public static int thing_net_pool_4g_net = 2131958884;
        public static int thing_net_pool_add = 2131958885;
        public static int thing_net_pool_add_wifi_equal_to_current_tip = 2131958887;
        public static int thing_net_pool_add_wifi_equal_to_standby_tip = 2131958888;
        public static int thing_net_pool_agree = 2131958889;
        public static int thing_net_pool_back = 2131958890;
        public static int thing_net_pool_cancel = 2131958891;
        public static int thing_net_pool_config_net_again = 2131958893;
        public static int thing_net_pool_confirm = 2131958894;
        public static int thing_net_pool_connect = 2131958895;
        public static int thing_net_pool_connect_timeout = 2131958896;
        public static int thing_net_pool_connect_timeout_reasons = 2131958897;
        public static int thing_net_pool_connect_timeout_suggest = 2131958898;
        public static int thing_net_pool_current_net = 2131958899;
        public static int thing_net_pool_current_net_tip = 2131958900;
        public static int thing_net_pool_device_net_info = 2131958901;
        public static int thing_net_pool_device_net_intensity = 2131958902;
        public static int thing_net_pool_device_net_name = 2131958903;
        public static int thing_net_pool_device_net_standby = 2131958904;
        public static int thing_net_pool_finish = 2131958905;
        public static int thing_net_pool_input_password_empty_tip = 2131958906;
        public static int thing_net_pool_input_wifi_password = 2131958907;
        public static int thing_net_pool_instructions1 = 2131958908;
        public static int thing_net_pool_instructions2 = 2131958909;
        public static int thing_net_pool_instructions_content11 = 2131958910;
        public static int thing_net_pool_instructions_content12 = 2131958911;
        public static int thing_net_pool_instructions_content2 = 2131958912;
        public static int thing_net_pool_instructions_title1 = 2131958913;
        public static int thing_net_pool_instructions_title11 = 2131958914;
        public static int thing_net_pool_instructions_title12 = 2131958915;
        public static int thing_net_pool_instructions_title2 = 2131958916;
        public static int thing_net_pool_no_agree = 2131958917;
        public static int thing_net_pool_offine_tip = 2131958918;
        public static int thing_net_pool_other = 2131958919;
        public static int thing_net_pool_phone_wifi = 2131958920;
        public static int thing_net_pool_select_wifi = 2131958921;
        public static int thing_net_pool_standby_upper_limit_tip = 2131958923;
        public static int thing_net_pool_swich_net_fail_toast = 2131958924;
        public static int thing_net_pool_swich_net_success_toast = 2131958925;
        public static int thing_net_pool_switch_failed = 2131958926;
        public static int thing_net_pool_switch_failed_tip = 2131958927;
        public static int thing_net_pool_upload_standby_fail_tip = 2131958928;
        public static int thing_net_pool_upload_standby_fail_toast = 2131958929;
        public static int thing_net_pool_upload_standby_success_tip = 2131958930;
        public static int thing_net_pool_upload_tip = 2131958931;
        public static int thing_net_pool_wired_net = 2131958932;
        public static int thing_permission_manager_go_settings = 2131959094;
        public static int wifi_permission_tips = 2131960342;
        public static int wifi_ssid_hint_name = 2131960346;
        public static int wifi_ssid_hint_password = 2131960347;
        public static int wifi_to_open_permission = 2131960350;
        public static int wifi_to_open_permission_tip = 2131960351;

        private string() {}
    }

    public static final class style {
        public static int BottomInAndOutStyle = 2132017402;

        private style() {}
    }

    public static final class ViewId {
        public static int action_bar_layout = 2131361860;
        public static int change_wifi = 2131362185;
        public static int et_name = 2131362460;
        public static int et_password = 2131362461;
        public static int iv_checked = 2131362893;
        public static int iv_close = 2131362899;
        public static int iv_intensity = 2131362925;
        public static int iv_loading = 2131362942;
        public static int iv_net = 2131362975;
        public static int iv_password_eye = 2131362983;
        public static int iv_timeout = 2131363052;
        public static int ll_connect = 2131363160;
        public static int ll_dev_current_wifi_wrapper = 2131363166;
        public static int ll_device_net_intensity = 2131363167;
        public static int ll_device_net_wrapper = 2131363168;
        public static int ll_head = 2131363180;
        public static int ll_ssid_name = 2131363242;
        public static int ll_ssid_pwd = 2131363243;
        public static int ll_standby_wrapper = 2131363244;
        public static int net_list = 2131363509;
        public static int permissionTip = 2131363636;
        public static int rl_other = 2131363838;
        public static int rl_phone_wifi_wrapper = 2131363844;
        public static int rv_recycler_device_standby_net = 2131363955;
        public static int space_between = 2131364082;
        public static int tvConfirm = 2131364301;
        public static int tvContent = 2131364302;
        public static int tv_add = 2131364397;
        public static int tv_cancel = 2131364431;
        public static int tv_config_again = 2131364443;
        public static int tv_connect = 2131364452;
        public static int tv_content = 2131364454;
        public static int tv_current_phone_tip = 2131364463;
        public static int tv_current_ssid = 2131364464;
        public static int tv_current_tip = 2131364465;
        public static int tv_device_net_intensity = 2131364483;
        public static int tv_device_net_name = 2131364484;
        public static int tv_finish = 2131364521;
        public static int tv_phone_wifi = 2131364662;
        public static int tv_ssid = 2131364750;
        public static int tv_standby_tip = 2131364752;
        public static int tv_tip = 2131364784;
        public static int tv_title = 2131364790;
        public static int tv_wifi_switch_instructions = 2131364824;
        public static int v_line = 2131364880;
        public static int v_line2 = 2131364881;

        private ViewId() {}
    }
}
