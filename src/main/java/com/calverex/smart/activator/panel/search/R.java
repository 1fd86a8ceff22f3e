package com.calverex.smart.activator.panel.search;

public final class R {

    private R() {
    }

    public static final class bool {
        public static int is_shared_gateway_subdevice_addable = 2131034174;
        public static int is_support_sub_devices_select_room = 2131034188;

        private bool() {
        }
    }

    public static final class drawable {
        public static int add_device = 2131230863;
        public static int bluemesh_recycleview_shape = 2131230942;
        public static int circle_fail_status_button = 2131230985;
        public static int circle_success_status_button = 2131230987;
        public static int config_bitmap = 2131231013;
        public static int config_scan_to_add_select_shape = 2131231058;
        public static int config_scan_to_add_unselect_shape = 2131231059;
        public static int config_sub_device_search_confirm_icon = 2131231073;
        public static int icon_correct = 2131231446;
        public static int icon_fail = 2131231451;

        private drawable() {
        }
    }

    public static final class id {
        public static int animation_view = 2131361995;
        public static int btnComplete = 2131362099;
        public static int btn_complete = 2131362120;
        public static int cardview_sub_view = 2131362163;
        public static int cb_scan_find_dev_select_icon = 2131362168;
        public static int config_lottieAnimator = 2131362237;
        public static int config_scan_img = 2131362239;
        public static int divide_view = 2131362351;
        public static int end = 2131362419;
        public static int ivIcon = 2131362846;
        public static int iv_back = 2131362883;
        public static int iv_choose_icon = 2131362897;
        public static int iv_dev_add = 2131362903;
        public static int iv_device_icon = 2131362906;
        public static int iv_scan_find_dev_icon = 2131363012;
        public static int list_add_device = 2131363130;
        public static int ll_action_bar_layout = 2131363145;
        public static int ll_scaned_device_list = 2131363232;
        public static int mRippleView = 2131363299;
        public static int motionLayout = 2131363442;
        public static int relativeLayout = 2131363735;
        public static int rlContainer = 2131363770;
        public static int rlRectContainer = 2131363775;
        public static int rlTopContainer = 2131363781;
        public static int rl_scaned_device_info_title = 2131363856;
        public static int root_view = 2131363899;
        public static int rv = 2131363907;
        public static int rv_recycler_devs = 2131363956;
        public static int start = 2131364102;
        public static int toolbar_title = 2131364265;
        public static int top_divide_view = 2131364272;
        public static int tvConfigFreeTip = 2131364299;
        public static int tvConfigSeeHelp = 2131364300;
        public static int tvName = 2131364335;
        public static int tv_add_tip = 2131364411;
        public static int tv_config_count = 2131364444;
        public static int tv_config_scan_name = 2131364449;
        public static int tv_dev_type = 2131364475;
        public static int tv_device_name = 2131364481;
        public static int tv_scan_find_dev_name = 2131364712;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_device_lightning_config = 2131558531;
        public static int activity_lightning_device_bind = 2131558541;
        public static int activity_scan_config_find_device = 2131558562;
        public static int config_activity_device_config_help = 2131558616;
        public static int config_activity_sub_device_config_search = 2131558619;
        public static int config_failure_icon_layout = 2131558622;
        public static int config_item_device_config_help = 2131558628;
        public static int config_item_free_device = 2131558629;
        public static int config_lightning_device_show_layout = 2131558632;
        public static int scan_config_find_device_adapter_layout = 2131559248;
        public static int scan_config_find_devs_list_layout = 2131559249;

        private layout() {
        }
    }

    public static final class string {
        public static int bluemesh_stop_config = 2131952591;
        public static int cancel = 2131952693;
        public static int config_new_device = 2131952935;
        public static int config_sub_device_search_config_success_tip = 2131952950;
        public static int config_sub_device_search_config_title = 2131952952;
        public static int current_sub_devices_over_the_limit = 2131953031;
        public static int finish = 2131953586;
        public static int got_it = 2131953669;
        public static int loading = 2131955778;
        public static int thing_activator_lightning_device_timeout_content = 2131957433;
        public static int thing_activator_scaned_devices = 2131957589;
        public static int thing_config_gateway_sub_dev = 2131957929;
        public static int thing_config_share_gw_not_support = 2131957932;
        public static int thing_config_wifi_dev = 2131957933;
        public static int thing_devices_disvocer_success = 2131958159;
        public static int thing_ez_help = 2131958254;
        public static int thing_ez_status_failed_know = 2131958266;
        public static int thing_mesh_ble_add_complete = 2131958735;

        private string() {
        }
    }

    public static final class xml {
        public static int xml_fragment_sub_device_add_xml_constraintlayout_scene = 2132213771;

        private xml() {
        }
    }
}
