package com.obnotix.motomagazine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obnotix.motomagazine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionGoogle";
  public static final int VERSION_CODE = 1439555567;
  public static final String VERSION_NAME = "1.0.0 (build 61af639)";
  public static final String DESCRIPTION = "1.0.0 (61af639)";
}
