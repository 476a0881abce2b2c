package au.com.fendavel.equineeyeandroid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.equineeye";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 31210335;
  public static final String VERSION_NAME = "4.0.6";
}
