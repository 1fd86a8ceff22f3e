package com.zenlafen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenlafen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dev";
  public static final String LYNX_SDK_VERSION = "0.0.1";
  public static final Boolean disable_nanbox = Boolean.FALSE;
  public static final Boolean enable_frozen_mode = disable_nanbox;
  public static final Boolean enable_lite = enable_frozen_mode;
  public static final Boolean enable_lite_production = enable_lite;
}
