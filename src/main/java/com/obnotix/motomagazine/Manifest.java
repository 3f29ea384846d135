package com.obnotix.motomagazine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission string for push messaging, derived from the application id.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.obnotix.motomagazine.permission.C2D_MESSAGE";
  }
}
