package net.pubnative.adsbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.pubnative.adsbase";
  public static final String BUILD_TYPE = "release";
  public static final String CONFIG_VERSION = "v1";
}
