package com.calverex.smart.panel.commons;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int arcHeight = 2130968653;
        public static int background_top = 2130968695;
        public static int p_arc_endColor = 2130969619;
        public static int p_arc_showImage = 2130969620;
        public static int p_arc_startColor = 2130969621;
        public static int place = 2130969649;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099709;
        public static int floating_bg = 2131100052;
        public static int floating_border = 2131100053;
        public static int mini_app_ia_10ffffff = 2131100194;
        public static int mini_app_ia_313C98 = 2131100195;
        public static int mini_app_ia_5889D1 = 2131100196;
        public static int mini_app_ia_FA3C73C5 = 2131100197;
        public static int white = 2131101139;
    }

    public static final class dimen {
        private dimen() {}

        public static int ai_floating_size = 2131165270;
    }

    public static final class drawable {
        private drawable() {}

        public static int checkbox_background = 2131230977;
        public static int checkbox_checked = 2131230978;
        public static int checkbox_select_tick = 2131230979;
        public static int dialog_bg_radius = 2131231124;
        public static int floating_bg = 2131231300;
        public static int floating_collapse = 2131231301;
        public static int floating_collapse_dark = 2131231302;
        public static int floating_collapse_light = 2131231303;
        public static int floating_left_bg = 2131231304;
        public static int floating_right_bg = 2131231305;
        public static int miniapp_ai_icon_default = 2131231583;
        public static int miniapp_ai_icon_default_light = 2131231584;
        public static int miniapp_ai_icon_left = 2131231585;
        public static int miniapp_ai_icon_left_default = 2131231586;
        public static int miniapp_ai_icon_light = 2131231587;
        public static int miniapp_ai_icon_pull = 2131231588;
        public static int miniapp_ai_icon_selected = 2131231589;
        public static int miniapp_ai_icon_unselected = 2131231590;
        public static int panel_guide_close = 2131231767;
        public static int panel_guide_close_fullscreen = 2131231768;
        public static int risk_warning = 2131231937;
        public static int shape_close_ai = 2131232044;
        public static int shape_hint_ai = 2131232052;
        public static int tab_pager_selector = 2131232094;
    }

    public static final class id {
        private id() {}

        public static int aiRoot = 2131361964;
        public static int bottom = 2131362057;
        public static int bt_confirm_check = 2131362076;
        public static int cardItemFx = 2131362157;
        public static int cb_agree = 2131362165;
        public static int close = 2131362229;
        public static int guide_container = 2131362669;
        public static int guide_image = 2131362670;
        public static int instructions = 2131362818;
        public static int ivAI = 2131362831;
        public static int ivDefault = 2131362837;
        public static int ivLight = 2131362848;
        public static int ivPull = 2131362854;
        public static int ivPullHint = 2131362855;
        public static int ivSelect = 2131362860;
        public static int iv_close = 2131362899;
        public static int left_collapse = 2131363109;
        public static int left_handle = 2131363110;
        public static int llPreInAI = 2131363141;
        public static int ll_check = 2131363153;
        public static int pager = 2131363569;
        public static int pager_container = 2131363570;
        public static int panel_ai_agent_container = 2131363573;
        public static int player_surface = 2131363659;
        public static int player_view_container = 2131363660;
        public static int policyAuthorizeDialog = 2131363668;
        public static int pull_down_container = 2131363693;
        public static int right_collapse = 2131363756;
        public static int right_handle = 2131363757;
        public static int rvAIInfo = 2131363908;
        public static int tabs = 2131364150;
        public static int tip = 2131364249;
        public static int title_icon = 2131364254;
        public static int top = 2131364267;
        public static int tvAIName = 2131364286;
        public static int tvCloseAI = 2131364298;
        public static int tvInAI = 2131364327;
        public static int tvInAIHint = 2131364328;
        public static int tv_policy = 2131364669;
        public static int tv_tip = 2131364784;
        public static int tv_title = 2131364790;
        public static int tv_tittle = 2131364796;
    }

    public static final class layout {
        private layout() {}

        public static int activity_panel_image_guide = 2131558556;
        public static int activity_panel_image_guide_fullscreen = 2131558557;
        public static int activity_panel_video_guide = 2131558558;
        public static int activity_panel_video_guide_fullscreen = 2131558559;
        public static int dialog_custom = 2131558696;
        public static int dialog_policy_authorize = 2131558712;
        public static int fragment_panel_ai_agent = 2131558802;
        public static int fragment_policy_authorize = 2131558806;
        public static int item_ai_info = 2131558868;
        public static int item_guide_image = 2131558874;
        public static int pull = 2131559223;
        public static int pull_hint = 2131559224;
        public static int view_ai_floating = 2131559497;
        public static int view_risk_header = 2131559506;
    }

    public static final class anim {
        private anim() {}

        public static int fade_in = 2130772044;
        public static int fade_out = 2130772045;
        public static int pull_hint_dismiss = 2130772096;
    }

    public static final class raw {
        private raw() {}

        public static int miniapp_ai_gif_arrow = 2131886087;
    }

    public static final class string {
        private string() {}

        public static int cancel_and_exit = 2131952695;
        public static int mini_app_ai_close_instructions = 2131955990;
        public static int mini_app_ai_close_notice = 2131955991;
        public static int mini_app_ai_close_tip = 2131955992;
        public static int mini_app_pull_choose_ai = 2131955997;
        public static int mini_app_pull_in_ai = 2131955998;
        public static int mini_app_pull_in_ai_countdown = 2131955999;
        public static int miniapp_known = 2131956056;
        public static int miniapp_panel_violation_desc = 2131956072;
        public static int miniapp_panel_violation_title = 2131956073;
        public static int panel_license_agree = 2131956397;
        public static int parent_auth_alert_content = 2131956414;
        public static int parent_auth_alert_title = 2131956415;
        public static int proceed = 2131956584;
        public static int validate = 2131960114;
    }

    public static final class style {
        private style() {}

        public static int PanelGuideAnimationStyle = 2132017531;
        public static int PanelGuideContainerStyleBase = 2132017532;
        public static int PanelGuideStyle = 2132017533;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ArcImageView = {2130968653};
        public static int ArcImageView_arcHeight = 0;
        public static int[] LoftView = {2130968695, 2130969649};
        public static int LoftView_background_top = 0;
        public static int LoftView_place = 1;
        public static int[] PerfectArcView = {2130969619, 2130969620, 2130969621};
        public static int PerfectArcView_p_arc_endColor = 0;
        public static int PerfectArcView_p_arc_showImage = 1;
        public static int PerfectArcView_p_arc_startColor = 2;
    }
}
