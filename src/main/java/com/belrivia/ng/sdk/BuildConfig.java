package com.belrivia.ng.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.belrivia.ng.sdk";
  public static final String BUILD_TYPE = "release";
  public static final Boolean IS_WRAPPED = true;
  public static final String SDK_VERSION = "3.7.2-ng-beta";
  public static final String SDK_WRAPPER_VERSION = "23.0.0";
  public static final String DISPLAY_MANAGER_NAME = "Smaato";
  public static final String BASE_URL = "https://api-host.example/";
  public static final String BASE_RTB_URL = "https://bid-host.example/";
}
