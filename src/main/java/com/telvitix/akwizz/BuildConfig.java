package com.telvitix.akwizz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.zalvatra.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zalvatra";
  public static final int VERSION_CODE = 7778;
  public static final String VERSION_NAME = "8.4.6";
  public static final String APPS_FLYER_DEV_KEY = "APPSFLYER_DEV_KEY_PLACEHOLDER";
  public static final String RTA_SDK_VERSION = "20230728";
}
