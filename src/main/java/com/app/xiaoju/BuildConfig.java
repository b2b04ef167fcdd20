package com.app.xiaoju;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.xiaoju";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "YingYongBao";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.1.2";
  public static final String DLFADDRESS = "https://api.jobsapp.example/";
  public static final boolean LOG_ON = false;
}
