package com.os.airforce;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.os.airforce";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "15.34";
  public static final int VERSION_CODE = 1534;
}
