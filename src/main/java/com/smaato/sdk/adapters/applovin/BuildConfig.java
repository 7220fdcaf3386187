package com.smaato.sdk.adapters.applovin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.smaato.sdk.adapters.applovin";
  public static final String BUILD_TYPE = "release";
  public static final String APPLOVIN_SDK_VERSION = "11.11.3";
}
