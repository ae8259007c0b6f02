package com.valnodex.canliyayinmobiltv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Holds the name of this app's own C2D_MESSAGE permission as a constant.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.valnodex.canliyayinmobiltv.permission.C2D_MESSAGE";
  }
}
