package com.belravel.nba.mobileapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mobile.android.celtics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nba_bos";
  public static final int VERSION_CODE = 1834420;
  public static final String VERSION_NAME = "4.2.0";
  public static final boolean ENABLE_CRASHLYTICS = false;
  public static final boolean ENABLE_TEST_ENVIRONMENT = false;
  public static final boolean ENABLE_TEST_NOTIFICATION = false;
}
