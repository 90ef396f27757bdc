package com.dravilor.sgmarkets;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dravilor.sgmarkets";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "envProdTrackStore";
  public static final int VERSION_CODE = 47;
  public static final String VERSION_NAME = "5.2.6-12-gd8df4ca";
  public static final String FLAVOR_env = "envProd";
  public static final String FLAVOR_track = "trackStore";
}
