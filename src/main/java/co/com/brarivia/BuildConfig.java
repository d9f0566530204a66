package co.com.brarivia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.com.brarivia.comunidadcontable";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ComunidadContable";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.2.2";
}
