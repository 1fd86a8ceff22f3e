package com.calverex.smart.device.sharedevice.matter;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int rotate_anim = 2130772105;

    private anim() {
    }
  }

  public static final class color {
    public static int black = 2131099709;

    public static int purple_200 = 2131100363;

    public static int purple_500 = 2131100364;

    public static int purple_700 = 2131100365;

    public static int teal_200 = 2131100456;

    public static int teal_700 = 2131100457;

    public static int white = 2131101139;

    private color() {
    }
  }

  public static final class drawable {
    public static int icon_helper = 2131231455;

    public static int icon_loading = 2131231459;

    public static int icon_refresh = 2131231484;

    public static int icon_warning = 2131231502;

    public static int matter_close = 2131231551;

    public static int mt_bg = 2131231625;

    public static int mt_code_bg = 2131231626;

    public static int mt_copy_bg = 2131231627;

    public static int mt_refresh_bg = 2131231628;

    public static int mt_warn_dialog_bg = 2131231629;

    public static int mt_warn_dialog_continue_bg = 2131231630;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_bar_layout = 2131361860;

    public static int divider = 2131362352;

    public static int iv_close = 2131362899;

    public static int iv_mt_status_change_desc = 2131362970;

    public static int iv_mt_status_change_loading = 2131362971;

    public static int iv_mt_status_change_refresh = 2131362972;

    public static int iv_mt_via_qr_code = 2131362973;

    public static int iv_refresh_code = 2131362997;

    public static int ll_matter_tips_wrap = 2131363198;

    public static int ll_refresh_code = 2131363227;

    public static int relativeLayout = 2131363735;

    public static int rl_content_wrap = 2131363799;

    public static int rl_passcode_layer = 2131363840;

    public static int thingTextView = 2131364196;

    public static int thing_cancel = 2131364210;

    public static int thing_continue = 2131364215;

    public static int thing_warn_icon = 2131364231;

    public static int thing_warn_tips = 2131364232;

    public static int tv_count_down = 2131364457;

    public static int tv_help = 2131364532;

    public static int tv_mt_pass_short_code = 2131364616;

    public static int tv_mt_pass_short_code_copy = 2131364617;

    public static int tv_mt_passcode_warn_tips = 2131364618;

    public static int tv_mt_wifi = 2131364619;

    public static int tv_refresh_code = 2131364682;

    public static int tv_show_code = 2131364744;

    public static int tv_title = 2131364790;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_matter_share = 2131558545;

    public static int dialog_matter_show_code = 2131558699;

    public static int dialog_matter_wran = 2131558700;

    private layout() {
    }
  }

  public static final class string {
    public static int app_name = 2131952172;

    public static int cancel_tip = 2131952697;

    public static int matter_share_code_desc = 2131955921;

    public static int matter_share_code_tips = 2131955922;

    public static int matter_share_expired_time_tip = 2131955923;

    public static int matter_share_show_qr_code = 2131955924;

    public static int safety_remind = 2131956744;

    public static int safety_remind_content = 2131956745;

    public static int thing_matter_share_dialog_continue = 2131958707;

    public static int thing_matter_share_dialog_desc = 2131958708;

    public static int thing_matter_share_dialog_help = 2131958709;

    public static int thing_matter_share_dialog_un_connect = 2131958710;

    public static int thing_matter_share_get_qrcode_fail = 2131958711;

    public static int thing_matter_share_loading_desc = 2131958712;

    public static int thing_matter_share_network_error = 2131958713;

    public static int thing_matter_share_over_limit_desc = 2131958714;

    public static int thing_matter_share_qrcode_desc = 2131958715;

    public static int thing_matter_share_qrcode_tips = 2131958716;

    public static int thing_matter_share_wifi_name = 2131958719;

    private string() {
    }
  }
}
