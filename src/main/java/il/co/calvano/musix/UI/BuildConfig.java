package il.co.calvano.musix.UI;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "il.co.calvano.musix.UI";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 601020;
  public static final String VERSION_NAME = "6.1.020";
  public static final String DOMAIN = "http://api.service.example/v2/";
  public static final Integer OTP_APPLICATION_ID = 152;
  public static final String MAIN_PREFERENCE_NAME = "mainSettings";
  public static final String OPERATOR_NAME = "ExampleOperator";
  public static final String STORAGE_PREFERENCE_NAME = "storageSettings";
  public static final String USER_AGENT_APP_NAME = "musix";
  public static final Integer SYNC_DELAY_MINUTES = 3;
}
