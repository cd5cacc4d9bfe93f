package com.obraren.antiaddictionsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.obraren.antiaddictionsdk";
  public static final int VERSION_CODE = 242;
  public static final String VERSION_NAME = "2.4.2.1";
}
