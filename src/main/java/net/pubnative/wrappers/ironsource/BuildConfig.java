package net.pubnative.wrappers.ironsource;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.pubnative.wrappers.ironsource";
  public static final String BUILD_TYPE = "release";
  public static final String WRAPPER_LIB_VERSION = "ironsource-1.4.0";
  public static final String ADSBASE_VERSION = "adsbase-1.2.13-develop.297";
}
