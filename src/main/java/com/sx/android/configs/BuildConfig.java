package com.sx.android.configs;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.sx.android.configs";

  public static final Boolean LOCALLAUNCH = false;

  public static final String VERSION_NAME = "2.0.0";

  public static final String ENV = "prod";

  public static final Integer VERSION_CODE = 20000;
}
