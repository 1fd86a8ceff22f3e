package com.zenlanex.smart.gzlminiapp.performance;

/**
 * A mapping from the source code declared resources to integer ID values
 */
public final class R {

  private R() {}

  public static final class color {
    public static int dtools_miniapp_main_color = 2131099963;

    public static int gray_400 = 2131100070;

    public static int gray_600 = 2131100073;

    public static int light_blue_400 = 2131100136;

    public static int light_blue_600 = 2131100137;

    private color() {}
  }

  public static final class drawable {
    public static int ic_gzl_close_dark = 2131231370;

    public static int miniapp_shape_performance_info = 2131231618;

    private drawable() {}
  }

  public static final class id {
    public static int floating_view_container = 2131362597;

    public static int iv_close = 2131362899;

    public static int tv_app_index = 2131364418;

    public static int tv_basic_index = 2131364426;

    public static int tv_custom_index = 2131364466;

    public static int tv_data_index = 2131364467;

    private id() {}
  }

  public static final class layout {
    public static int dialog_miniapp_performance_info = 2131558706;

    private layout() {}
  }

  public static final class string {
    public static int miniapp_performance_app_index = 2131956075;

    public static int miniapp_performance_basic_index = 2131956077;

    public static int miniapp_performance_close = 2131956080;

    public static int miniapp_performance_cup_usage_rate = 2131956081;

    public static int miniapp_performance_custom_index = 2131956082;

    public static int miniapp_performance_data = 2131956083;

    public static int miniapp_performance_data_index = 2131956084;

    public static int miniapp_performance_download_duration = 2131956085;

    public static int miniapp_performance_launch_duration = 2131956088;

    public static int miniapp_performance_memory_usage = 2131956091;

    public static int miniapp_performance_open = 2131956092;

    public static int miniapp_performance_page_rendering = 2131956093;

    public static int miniapp_performance_preparatory_phase_duration = 2131956094;

    private string() {}
  }
}
