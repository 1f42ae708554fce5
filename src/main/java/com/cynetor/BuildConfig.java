package com.cynetor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mcdonalds.mcdonaldssv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sv";
  public static final int VERSION_CODE = 254;
  public static final String VERSION_NAME = "4.0.19";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
