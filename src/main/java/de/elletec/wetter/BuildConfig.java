package de.elletec.wetter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.elletec.wetter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 1731943150;
  public static final String VERSION_NAME = "11.21.2";
}
