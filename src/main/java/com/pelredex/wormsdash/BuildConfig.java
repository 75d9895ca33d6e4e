package com.pelredex.wormsdash;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelredex.snake.worms.rivals.io";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.3.6";
  public static final int VERSION_CODE = 36;
}
