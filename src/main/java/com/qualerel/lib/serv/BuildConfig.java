package com.qualerel.lib.serv;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qualerel.lib.serv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String HOST = "https://api.example/";
  public static final boolean HOTFIX = true;
  public static final String IM_APPKEY = "YOUR_IM_APPKEY";
  public static final String REFID = "8888";
  public static final boolean RELEASE_FLAG = true;
  public static final long RELEASE_TIMESTAMP = 1476933845109L;
  public static final String SYSTEM_CODE = "tc";
}
