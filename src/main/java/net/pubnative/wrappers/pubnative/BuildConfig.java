package net.pubnative.wrappers.pubnative;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.pubnative.wrappers.pubnative";
  public static final String BUILD_TYPE = "release";
  public static final String WRAPPER_LIB_VERSION = "pubnative-1.6.1";
  public static final String ADSBASE_VERSION = "adsbase-1.2.13-develop.297";
}
