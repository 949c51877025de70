package com.kp.ktsdkservice;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.kp.ktsdkservice";
  public static final String BUILD_TYPE = "debug";
}
